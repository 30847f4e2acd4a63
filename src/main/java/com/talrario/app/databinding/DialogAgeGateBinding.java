/*
 * Binds the dialog_age_gate layout: inflate builds the tree from the layout resource, and bind
 * then looks up both buttons under the root and returns a binding holding them with the root. A
 * lookup that finds nothing ends in an exception, so callers never see a half-filled binding.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

/**
 * Binding for R.layout.dialog_age_gate: a LinearLayout root with the confirm and decline buttons.
 * All 2 views are required, so no field is null.
 */
public final class DialogAgeGateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgeNo;

  @NonNull
  public final TextView btnAgeOk;

  private DialogAgeGateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgeNo,
      @NonNull TextView btnAgeOk) {
    this.rootView = rootView;
    this.btnAgeNo = btnAgeNo;
    this.btnAgeOk = btnAgeOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeGateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater cannot build layout params for the root, so its layout_
    // attributes from the XML are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_age_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeGateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order btnAgeNo then btnAgeOk; the first null jumps past the return to
      // the exception, with id still set to that lookup.
      id = R.id.btnAgeNo;
      TextView btnAgeNo = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeNo == null) {
        break missingId;
      }

      id = R.id.btnAgeOk;
      TextView btnAgeOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogAgeGateBinding((LinearLayout) rootView, btnAgeNo, btnAgeOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

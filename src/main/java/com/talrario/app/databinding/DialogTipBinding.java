/*
 * Binds the dialog_tip layout to typed fields: inflate creates the views and forwards the root to
 * bind, which fetches six required children by id and builds the binding only when all are
 * present. The binding keeps the root and each child in final fields, set once by the private
 * constructor.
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
 * Binding for R.layout.dialog_tip: a LinearLayout root with the balance text, the four amounts and
 * the cancel button. All 6 views are required, so no field is null.
 */
public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip10;

  @NonNull
  public final TextView tip5;

  @NonNull
  public final TextView tip50;

  @NonNull
  public final TextView txtBalance;

  private DialogTipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView tip1, @NonNull TextView tip10, @NonNull TextView tip5,
      @NonNull TextView tip50, @NonNull TextView txtBalance) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.tip1 = tip1;
    this.tip10 = tip10;
    this.tip5 = tip5;
    this.tip50 = tip50;
    this.txtBalance = txtBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent; parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order is btnCancel, tip1, tip10, tip5, tip50, txtBalance, following the id names as
      // strings, so tip10 is tried before tip5.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip10;
      TextView tip10 = ViewBindings.findChildViewById(rootView, id);
      if (tip10 == null) {
        break missingId;
      }

      id = R.id.tip5;
      TextView tip5 = ViewBindings.findChildViewById(rootView, id);
      if (tip5 == null) {
        break missingId;
      }

      id = R.id.tip50;
      TextView tip50 = ViewBindings.findChildViewById(rootView, id);
      if (tip50 == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      return new DialogTipBinding((LinearLayout) rootView, btnCancel, tip1, tip10, tip5, tip50,
          txtBalance);
    }
    // Example: if tip10 is absent, btnCancel and tip1 are found, id becomes R.id.tip10, the lookup
    // returns null, and the message ends with the full resource name of tip10 in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

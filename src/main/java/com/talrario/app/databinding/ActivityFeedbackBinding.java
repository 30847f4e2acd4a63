/*
 * Maps R.layout.activity_feedback to typed view fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required id in a fixed order and either returns a binding
 * or throws, naming the first id it could not find. bind is public, so it also works on a root
 * inflated by other code.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talrario.app.R;

/**
 * Binding for R.layout.activity_feedback: a LinearLayout root with the back button, the type tabs,
 * the content and contact fields and the submit button. All 5 views are required, so no field is
 * null.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText edtContact;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final TabLayout tabsTypes;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnSubmit, @NonNull EditText edtContact, @NonNull EditText edtContent,
      @NonNull TabLayout tabsTypes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.edtContact = edtContact;
    this.edtContent = edtContent;
    this.tabsTypes = tabsTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call returns the layout root itself rather than parent, and
    // attaching is done by hand below. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id last tried, so a break out of this block leaves it naming the view
    // that was missing.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtContact;
      EditText edtContact = ViewBindings.findChildViewById(rootView, id);
      if (edtContact == null) {
        break missingId;
      }

      id = R.id.edtContent;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.tabsTypes;
      TabLayout tabsTypes = ViewBindings.findChildViewById(rootView, id);
      if (tabsTypes == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnBack, btnSubmit, edtContact,
          edtContent, tabsTypes);
    }
    // For example, with edtContact absent, id here is R.id.edtContact and the message ends in its
    // full resource name, of the form package:id/edtContact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

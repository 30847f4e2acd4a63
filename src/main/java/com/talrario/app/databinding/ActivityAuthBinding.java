/*
 * Holds typed references to the activity_auth layout: its root LinearLayout and nine descendant
 * views found by id. Callers get an instance either from inflate, which inflates the layout,
 * optionally adds it to a parent and then calls bind, or by passing a view they already inflated
 * straight to bind. bind builds the object only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find. The binding only stores references
 * and sets no listeners or view state.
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

import com.talrario.app.R;

public final class ActivityAuthBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; getRoot returns this object on
   * every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView btnForgot;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText edtInvite;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final TextView tabLogin;

  @NonNull
  public final TextView tabRegister;

  @NonNull
  public final TextView txtTip;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after all nine
   * lookups returned non-null views; that is what makes every public field safe to treat as
   * non-null.
   */
  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull TextView btnForgot, @NonNull TextView btnSubmit, @NonNull EditText edtInvite,
      @NonNull EditText edtPassword, @NonNull EditText edtUsername, @NonNull TextView tabLogin,
      @NonNull TextView tabRegister, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnForgot = btnForgot;
    this.btnSubmit = btnSubmit;
    this.edtInvite = edtInvite;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.tabLogin = tabLogin;
    this.tabRegister = tabRegister;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a parent,
    // and the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only to build the root's layout
    // parameters; the attach step is left to the lines below, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The first null lookup leaves the block by break and skips the constructor, so control
    // reaches the throw only after a failed lookup. For example, if btnSubmit is absent, id holds
    // R.id.btnSubmit and the six later lookups never run.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnForgot;
      TextView btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtInvite;
      EditText edtInvite = ViewBindings.findChildViewById(rootView, id);
      if (edtInvite == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.tabLogin;
      TextView tabLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabLogin == null) {
        break missingId;
      }

      id = R.id.tabRegister;
      TextView tabRegister = ViewBindings.findChildViewById(rootView, id);
      if (tabRegister == null) {
        break missingId;
      }

      id = R.id.txtTip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that contains every id but is not
      // a LinearLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityAuthBinding((LinearLayout) rootView, btnClose, btnForgot, btnSubmit,
          edtInvite, edtPassword, edtUsername, tabLogin, tabRegister, txtTip);
    }
    // This gives the "package:type/entry" form, for example "com.talrario.app:id/txtTip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

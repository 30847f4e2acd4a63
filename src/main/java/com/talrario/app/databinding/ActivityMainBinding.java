/*
 * Maps R.layout.activity_main to typed fields for the bottom bar. There are four rows, each with
 * an icon and a label, plus the bar itself. inflate builds the tree and passes the root to bind.
 * bind checks all thirteen required ids in a fixed order, then either constructs the binding or
 * throws, naming the first id not found.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

/**
 * Binding for R.layout.activity_main: a LinearLayout root with the bottom bar with its four tabs,
 * each an icon and a label. All 13 views are required, so no field is null.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, since bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The icons, rows and labels are separate fields. The binding keeps no link between icHome,
   * navHome and txHome; callers pair them by name.
   */
  @NonNull
  public final ImageView icHome;

  @NonNull
  public final ImageView icLibrary;

  @NonNull
  public final ImageView icMine;

  @NonNull
  public final ImageView icTheater;

  /**
   * Found by its own id like every other field. Being required, a layout without it fails in bind.
   */
  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navLibrary;

  @NonNull
  public final LinearLayout navMine;

  @NonNull
  public final LinearLayout navTheater;

  @NonNull
  public final TextView txHome;

  @NonNull
  public final TextView txLibrary;

  @NonNull
  public final TextView txMine;

  @NonNull
  public final TextView txTheater;

  /**
   * Private, so every instance comes from bind with all thirteen views present.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView icHome,
      @NonNull ImageView icLibrary, @NonNull ImageView icMine, @NonNull ImageView icTheater,
      @NonNull LinearLayout navBar, @NonNull LinearLayout navHome, @NonNull LinearLayout navLibrary,
      @NonNull LinearLayout navMine, @NonNull LinearLayout navTheater, @NonNull TextView txHome,
      @NonNull TextView txLibrary, @NonNull TextView txMine, @NonNull TextView txTheater) {
    this.rootView = rootView;
    this.icHome = icHome;
    this.icLibrary = icLibrary;
    this.icMine = icMine;
    this.icTheater = icTheater;
    this.navBar = navBar;
    this.navHome = navHome;
    this.navLibrary = navLibrary;
    this.navMine = navMine;
    this.navTheater = navTheater;
    this.txHome = txHome;
    this.txLibrary = txLibrary;
    this.txMine = txMine;
    this.txTheater = txTheater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. Attaching, when asked,
    // happens on the next line, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id being tried, so breaking out leaves it pointing at the missing view.
    missingId: {
      // Icons are checked first, then rows, then labels. With both icMine and txHome absent, the
      // error names icMine, because it comes first in this order.
      id = R.id.icHome;
      // A view with this id but another class fails with ClassCastException at this assignment,
      // not with the missing-view error.
      ImageView icHome = ViewBindings.findChildViewById(rootView, id);
      if (icHome == null) {
        break missingId;
      }

      id = R.id.icLibrary;
      ImageView icLibrary = ViewBindings.findChildViewById(rootView, id);
      if (icLibrary == null) {
        break missingId;
      }

      id = R.id.icMine;
      ImageView icMine = ViewBindings.findChildViewById(rootView, id);
      if (icMine == null) {
        break missingId;
      }

      id = R.id.icTheater;
      ImageView icTheater = ViewBindings.findChildViewById(rootView, id);
      if (icTheater == null) {
        break missingId;
      }

      id = R.id.navBar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.navHome;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navLibrary;
      LinearLayout navLibrary = ViewBindings.findChildViewById(rootView, id);
      if (navLibrary == null) {
        break missingId;
      }

      id = R.id.navMine;
      LinearLayout navMine = ViewBindings.findChildViewById(rootView, id);
      if (navMine == null) {
        break missingId;
      }

      id = R.id.navTheater;
      LinearLayout navTheater = ViewBindings.findChildViewById(rootView, id);
      if (navTheater == null) {
        break missingId;
      }

      id = R.id.txHome;
      TextView txHome = ViewBindings.findChildViewById(rootView, id);
      if (txHome == null) {
        break missingId;
      }

      id = R.id.txLibrary;
      TextView txLibrary = ViewBindings.findChildViewById(rootView, id);
      if (txLibrary == null) {
        break missingId;
      }

      id = R.id.txMine;
      TextView txMine = ViewBindings.findChildViewById(rootView, id);
      if (txMine == null) {
        break missingId;
      }

      id = R.id.txTheater;
      TextView txTheater = ViewBindings.findChildViewById(rootView, id);
      if (txTheater == null) {
        break missingId;
      }

      // Thirteen child views plus the root cast to LinearLayout. A root of another class throws
      // ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, icHome, icLibrary, icMine, icTheater,
          navBar, navHome, navLibrary, navMine, navTheater, txHome, txLibrary, txMine, txTheater);
    }
    // The full resource name, of the form package:id/icMine, makes the message name the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

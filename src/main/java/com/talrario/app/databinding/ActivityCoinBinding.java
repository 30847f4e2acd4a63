/*
 * Holds typed references to the activity_coin layout: a root LinearLayout and five descendant
 * views, among them a RecyclerView and a nested LinearLayout. The inflate methods inflate the
 * layout and pass the root to bind. bind either returns a binding whose fields are all non-null or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

public final class ActivityCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout coinGrid;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Only bind calls this, and only after all five lookups succeeded, so no field of a finished
   * binding is null.
   */
  private ActivityCoinBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull LinearLayout coinGrid, @NonNull RecyclerView recycler, @NonNull TextView txtBalance,
      @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.coinGrid = coinGrid;
    this.recycler = recycler;
    this.txtBalance = txtBalance;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the addView below is the only place the
    // root is attached; a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in the order btnBack, coinGrid, recycler, txtBalance, txtEmpty, so if recycler
    // and txtEmpty are both absent, the message names only recycler.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.coinGrid;
      LinearLayout coinGrid = ViewBindings.findChildViewById(rootView, id);
      if (coinGrid == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The result is cast to the declared variable type at this assignment, so a view with id
      // recycler that is not a RecyclerView throws ClassCastException instead of reaching the null
      // check.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      return new ActivityCoinBinding((LinearLayout) rootView, btnBack, coinGrid, recycler,
          txtBalance, txtEmpty);
    }
    // This line is reached only through a break, so id holds the id of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

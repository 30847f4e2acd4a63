/*
 * Maps R.layout.activity_rank to typed view fields. inflate builds the tree and hands its root to
 * bind. bind looks up six required ids in a fixed order and either returns a binding or throws
 * NullPointerException naming the first one absent.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.talrario.app.R;

/**
 * Binding for R.layout.activity_rank: a LinearLayout root with the back button, the tabs, the
 * podium row and the list with its refresh and loading views. All 6 views are required, so no field
 * is null.
 */
public final class ActivityRankBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ProgressBar loading;

  /**
   * A LinearLayout container. The binding exposes only the row itself, not any views inside it.
   */
  @NonNull
  public final LinearLayout podiumRow;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private, so every instance comes from bind with all six views found.
   */
  private ActivityRankBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ProgressBar loading, @NonNull LinearLayout podiumRow, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipe, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loading = loading;
    this.podiumRow = podiumRow;
    this.recycler = recycler;
    this.swipe = swipe;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself. Attaching is done
    // below, and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // If podiumRow is missing, the block exits here with id = R.id.podiumRow. The recycler,
      // swipe and tabs lookups after it never run.
      id = R.id.podiumRow;
      LinearLayout podiumRow = ViewBindings.findChildViewById(rootView, id);
      if (podiumRow == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ActivityRankBinding((LinearLayout) rootView, btnBack, loading, podiumRow, recycler,
          swipe, tabs);
    }
    // The full resource name, of the form package:id/podiumRow, makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_library to eight typed view fields and its LinearLayout root. inflate creates the
 * views from the layout and calls bind, which looks each child up by id in the order btnSearch,
 * channelRow, loading, recycler, sortRow, swipe, tagRow, txtEmpty. A binding is built only when
 * all eight are found; otherwise the first missing id is turned into its resource name and thrown.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

/**
 * Binding for R.layout.fragment_library: a LinearLayout root with the search button, the sort,
 * channel and tag chip rows, the grid and its refresh, loading and empty views. All 8 views are
 * required, so no field is null.
 */
public final class FragmentLibraryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return that type without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final LinearLayout channelRow;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout sortRow;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final LinearLayout tagRow;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Stores each argument unchanged; it performs no checks of its own and relies on bind for
   * non-null values.
   */
  private FragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSearch,
      @NonNull LinearLayout channelRow, @NonNull ProgressBar loading,
      @NonNull RecyclerView recycler, @NonNull LinearLayout sortRow,
      @NonNull SwipeRefreshLayout swipe, @NonNull LinearLayout tagRow, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.channelRow = channelRow;
    this.loading = loading;
    this.recycler = recycler;
    this.sortRow = sortRow;
    this.swipe = swipe;
    this.tagRow = tagRow;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the caller adds the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    // The root is added only when attachToParent is true, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup leave with break, skipping the return and falling
    // through to the exception.
    missingId: {
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.channelRow;
      LinearLayout channelRow = ViewBindings.findChildViewById(rootView, id);
      if (channelRow == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sortRow;
      LinearLayout sortRow = ViewBindings.findChildViewById(rootView, id);
      if (sortRow == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tagRow;
      LinearLayout tagRow = ViewBindings.findChildViewById(rootView, id);
      if (tagRow == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // rootView is cast here, so a root of another ViewGroup type passes the lookups but throws
      // ClassCastException at this point.
      return new FragmentLibraryBinding((LinearLayout) rootView, btnSearch, channelRow, loading,
          recycler, sortRow, swipe, tagRow, txtEmpty);
    }
    // Example: a layout lacking recycler yields btnSearch, channelRow and loading, then a null for
    // recycler, and the message names recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

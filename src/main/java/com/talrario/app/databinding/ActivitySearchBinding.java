/*
 * Maps R.layout.activity_search to typed view fields. inflate builds the tree and passes its root
 * to bind. bind looks up seven required ids in a fixed order and either returns a binding or
 * throws naming the first id it cannot find.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

/**
 * Binding for R.layout.activity_search: a LinearLayout root with the back button, the keyword field
 * and search button, the tag row, the result grid and its loading and empty views. All 7 views are
 * required, so no field is null.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the class bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * A TextView used as the search button, so callers attach the click listener to a TextView.
   */
  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A second RecyclerView, told apart from recycler only by its id. Both fields share a type, so
   * swapped ids in the layout would not make bind fail.
   */
  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private, so instances come only from bind once every lookup has passed.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnSearch, @NonNull EditText edtSearch, @NonNull ProgressBar loading,
      @NonNull RecyclerView recycler, @NonNull RecyclerView tagRecycler,
      @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.loading = loading;
    this.recycler = recycler;
    this.tagRecycler = tagRecycler;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root and not parent. The add below needs
    // a non-null parent whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id last tried, so breaking out names the view that was missing.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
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

      // With tagRecycler absent, the block exits with id = R.id.tagRecycler, after recycler was
      // already found, and txtEmpty is never looked up.
      id = R.id.tagRecycler;
      RecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, btnSearch, edtSearch,
          loading, recycler, tagRecycler, txtEmpty);
    }
    // Turns the numeric id into its resource name, of the form package:id/tagRecycler, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

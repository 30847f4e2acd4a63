/*
 * Binds the item_rank_row layout, a LinearLayout root with five required children: an ImageView
 * cover and four TextViews. Callers go through inflate or bind; bind resolves each id under the
 * root, in a fixed order, and either returns a binding whose fields are all non-null or throws
 * naming the first id it could not find.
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

public final class ItemRankRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView txtMetric;

  @NonNull
  public final TextView txtRank;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtTitle;

  private ItemRankRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView txtMetric, @NonNull TextView txtRank, @NonNull TextView txtSub,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.txtMetric = txtMetric;
    this.txtRank = txtRank;
    this.txtSub = txtSub;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; the
   * returned binding's root is then the last child of parent.
   */
  @NonNull
  public static ItemRankRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rank_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cover, txtMetric, txtRank, txtSub, txtTitle; the first null breaks out with id
    // holding that view's id, so a row missing txtSub reports txtSub even if txtTitle is also
    // absent.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.txtMetric;
      TextView txtMetric = ViewBindings.findChildViewById(rootView, id);
      if (txtMetric == null) {
        break missingId;
      }

      id = R.id.txtRank;
      TextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a LinearLayout, or it throws
      // ClassCastException.
      return new ItemRankRowBinding((LinearLayout) rootView, cover, txtMetric, txtRank, txtSub,
          txtTitle);
    }
    // Reached only through a break, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

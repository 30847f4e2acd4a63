/*
 * Binds the item_podium layout, a LinearLayout root with four required children: cover, txtMetric,
 * txtRank and txtTitle. Inflating goes through bind, which finds each child by id, checks it is
 * non-null and passes all of them to the private constructor, so every field of a returned binding
 * is set.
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

public final class ItemPodiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView txtMetric;

  @NonNull
  public final TextView txtRank;

  @NonNull
  public final TextView txtTitle;

  private ItemPodiumBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView txtMetric, @NonNull TextView txtRank, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.txtMetric = txtMetric;
    this.txtRank = txtRank;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent gives the root no parent-derived layout parameters.
   */
  @NonNull
  public static ItemPodiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_podium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cover, txtMetric, txtRank, txtTitle; breaking on the first null leaves id
    // pointing at that view, so only one missing id is ever reported.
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The view passed to bind must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemPodiumBinding((LinearLayout) rootView, cover, txtMetric, txtRank, txtTitle);
    }
    // The message uses the resource name, for a missing txtRank one ending in id/txtRank, rather
    // than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

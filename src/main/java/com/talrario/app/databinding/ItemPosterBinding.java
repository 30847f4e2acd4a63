/*
 * Binds the item_poster layout, a ConstraintLayout root with seven required children: a
 * MaterialCardView, an ImageView and five TextViews. Both inflate overloads send the inflated root
 * to bind, which looks up every id under it in a fixed order. bind returns a binding with all
 * seven views set, or throws on the first id that has no matching view.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrario.app.R;

public final class ItemPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView txtEp;

  @NonNull
  public final TextView txtRank;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind after each of the seven views has been found
   * non-null.
   */
  private ItemPosterBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card,
      @NonNull ImageView cover, @NonNull TextView txtEp, @NonNull TextView txtRank,
      @NonNull TextView txtScore, @NonNull TextView txtSub, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.card = card;
    this.cover = cover;
    this.txtEp = txtEp;
    this.txtRank = txtRank;
    this.txtScore = txtScore;
    this.txtSub = txtSub;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater size the root for parent's layout
   * type while still returning the root itself; attaching happens afterwards only when asked, and
   * then parent must be non-null.
   */
  @NonNull
  public static ItemPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run card, cover, txtEp, txtRank, txtScore, txtSub, txtTitle; if the first three are
    // found but txtRank is not, the break leaves id at R.id.txtRank and the last three are never
    // searched.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.txtEp;
      TextView txtEp = ViewBindings.findChildViewById(rootView, id);
      if (txtEp == null) {
        break missingId;
      }

      id = R.id.txtRank;
      TextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      id = R.id.txtScore;
      TextView txtScore = ViewBindings.findChildViewById(rootView, id);
      if (txtScore == null) {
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

      // A root that is not a ConstraintLayout throws ClassCastException here even though every
      // child lookup succeeded.
      return new ItemPosterBinding((ConstraintLayout) rootView, card, cover, txtEp, txtRank,
          txtScore, txtSub, txtTitle);
    }
    // Turns the missing id into its resource name so the message names the view, ending in
    // id/txtRank in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

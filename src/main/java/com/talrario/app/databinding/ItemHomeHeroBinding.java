/*
 * Binds the item_home_hero layout: a ConstraintLayout root with seven required children, among
 * them a LinearLayout bound as btnPlay, a MaterialCardView and four TextViews. Callers inflate
 * through either inflate overload, or call bind on an already inflated view; both paths end in
 * bind, which resolves every id or throws. The resulting fields are final and non-null for the
 * life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrario.app.R;

public final class ItemHomeHeroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnPlay is typed LinearLayout, not Button, so the layout entry with this id must be a
   * LinearLayout or the lookup's assignment in bind fails.
   */
  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtTag;

  @NonNull
  public final TextView txtTitle;

  private ItemHomeHeroBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnPlay,
      @NonNull MaterialCardView card, @NonNull ImageView cover, @NonNull TextView txtScore,
      @NonNull TextView txtSub, @NonNull TextView txtTag, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.card = card;
    this.cover = cover;
    this.txtScore = txtScore;
    this.txtSub = txtSub;
    this.txtTag = txtTag;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the returned root is always the
   * item_home_hero root and never parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemHomeHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btnPlay, card, cover, txtScore, txtSub, txtTag, txtTitle, and the first null
    // breaks out with id holding that view's id; a view missing txtSub and txtTag is reported only
    // as missing txtSub.
    missingId: {
      id = R.id.btnPlay;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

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

      id = R.id.txtTag;
      TextView txtTag = ViewBindings.findChildViewById(rootView, id);
      if (txtTag == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; a different root type
      // throws ClassCastException here rather than the missing-view error below.
      return new ItemHomeHeroBinding((ConstraintLayout) rootView, btnPlay, card, cover, txtScore,
          txtSub, txtTag, txtTitle);
    }
    // Reached only through a break, so id always holds an id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

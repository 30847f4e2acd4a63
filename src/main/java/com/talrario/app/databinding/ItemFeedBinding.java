/*
 * Holds direct references to the 29 child views of the item_feed layout, whose root is a
 * FrameLayout, so callers reach them as fields instead of repeating id lookups. Either inflate
 * overload builds the view tree from R.layout.item_feed and hands its root to bind. bind looks up
 * every required id under that root in a fixed order, and either returns a fully filled instance
 * or throws on the first id it cannot find. Instances come only from bind, and every field is
 * final and set once, so a binding never changes which views it points to.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

public final class ItemFeedBinding implements ViewBinding {
  /**
   * The layout's root view; bind casts the view it receives to FrameLayout, so the item_feed root
   * must be a FrameLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view found under the root for the R.id of the same name; its
   * declared type must match the layout, or assigning the lookup result in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final TextView adBadge;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final FrameLayout adLayer;

  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final TextView btnEps;

  @NonNull
  public final LinearLayout btnFav;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageButton btnMute;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnTip;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout ctrlRow;

  @NonNull
  public final ImageView iconFav;

  @NonNull
  public final ImageView iconLike;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView imgWatermarkBr;

  @NonNull
  public final ImageView imgWatermarkTl;

  @NonNull
  public final TextView muteTip;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtCur;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtDur;

  @NonNull
  public final TextView txtEp;

  @NonNull
  public final TextView txtFav;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtTitle;

  private ItemFeedBinding(@NonNull FrameLayout rootView, @NonNull TextView adBadge,
      @NonNull ImageView adImage, @NonNull FrameLayout adLayer, @NonNull LinearLayout btnComment,
      @NonNull TextView btnEps, @NonNull LinearLayout btnFav, @NonNull LinearLayout btnLike,
      @NonNull ImageButton btnMute, @NonNull LinearLayout btnShare, @NonNull LinearLayout btnTip,
      @NonNull ImageView cover, @NonNull LinearLayout ctrlRow, @NonNull ImageView iconFav,
      @NonNull ImageView iconLike, @NonNull ImageView iconPlay, @NonNull ImageView imgWatermarkBr,
      @NonNull ImageView imgWatermarkTl, @NonNull TextView muteTip, @NonNull PlayerView player,
      @NonNull SeekBar seek, @NonNull TextView txtComment, @NonNull TextView txtCur,
      @NonNull TextView txtDesc, @NonNull TextView txtDur, @NonNull TextView txtEp,
      @NonNull TextView txtFav, @NonNull TextView txtLike, @NonNull TextView txtScore,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adImage = adImage;
    this.adLayer = adLayer;
    this.btnComment = btnComment;
    this.btnEps = btnEps;
    this.btnFav = btnFav;
    this.btnLike = btnLike;
    this.btnMute = btnMute;
    this.btnShare = btnShare;
    this.btnTip = btnTip;
    this.cover = cover;
    this.ctrlRow = ctrlRow;
    this.iconFav = iconFav;
    this.iconLike = iconLike;
    this.iconPlay = iconPlay;
    this.imgWatermarkBr = imgWatermarkBr;
    this.imgWatermarkTl = imgWatermarkTl;
    this.muteTip = muteTip;
    this.player = player;
    this.seek = seek;
    this.txtComment = txtComment;
    this.txtCur = txtCur;
    this.txtDesc = txtDesc;
    this.txtDur = txtDur;
    this.txtEp = txtEp;
    this.txtFav = txtFav;
    this.txtLike = txtLike;
    this.txtScore = txtScore;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same view that was passed to bind, typed as FrameLayout; this is the view to add
   * to a container when inflate was called without attaching.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build layout
   * parameters from; use the three-argument overload when the eventual parent is known.
   */
  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; with false,
   * parent may be null.
   */
  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent's type
    // without attaching, so bind always receives the layout root rather than the parent the
    // inflater would return after attaching; addView below then appends root after parent's
    // existing children.
    View root = inflater.inflate(R.layout.item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still naming the
    // missing view; the success path returns from inside the block, so the code after it runs only
    // on failure. Lookups stop at the first missing id, so a layout lacking several views reports
    // only the earliest in this order.
    missingId: {
      // id is reassigned before every lookup rather than once, because after a break it must hold
      // the id that was not found.
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adLayer;
      FrameLayout adLayer = ViewBindings.findChildViewById(rootView, id);
      if (adLayer == null) {
        break missingId;
      }

      id = R.id.btnComment;
      LinearLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnEps;
      TextView btnEps = ViewBindings.findChildViewById(rootView, id);
      if (btnEps == null) {
        break missingId;
      }

      id = R.id.btnFav;
      LinearLayout btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnLike;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnMute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTip;
      LinearLayout btnTip = ViewBindings.findChildViewById(rootView, id);
      if (btnTip == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ctrlRow;
      LinearLayout ctrlRow = ViewBindings.findChildViewById(rootView, id);
      if (ctrlRow == null) {
        break missingId;
      }

      id = R.id.iconFav;
      ImageView iconFav = ViewBindings.findChildViewById(rootView, id);
      if (iconFav == null) {
        break missingId;
      }

      id = R.id.iconLike;
      ImageView iconLike = ViewBindings.findChildViewById(rootView, id);
      if (iconLike == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.imgWatermarkBr;
      ImageView imgWatermarkBr = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermarkBr == null) {
        break missingId;
      }

      id = R.id.imgWatermarkTl;
      ImageView imgWatermarkTl = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermarkTl == null) {
        break missingId;
      }

      id = R.id.muteTip;
      TextView muteTip = ViewBindings.findChildViewById(rootView, id);
      if (muteTip == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.txtComment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtCur;
      TextView txtCur = ViewBindings.findChildViewById(rootView, id);
      if (txtCur == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtDur;
      TextView txtDur = ViewBindings.findChildViewById(rootView, id);
      if (txtDur == null) {
        break missingId;
      }

      id = R.id.txtEp;
      TextView txtEp = ViewBindings.findChildViewById(rootView, id);
      if (txtEp == null) {
        break missingId;
      }

      id = R.id.txtFav;
      TextView txtFav = ViewBindings.findChildViewById(rootView, id);
      if (txtFav == null) {
        break missingId;
      }

      id = R.id.txtLike;
      TextView txtLike = ViewBindings.findChildViewById(rootView, id);
      if (txtLike == null) {
        break missingId;
      }

      id = R.id.txtScore;
      TextView txtScore = ViewBindings.findChildViewById(rootView, id);
      if (txtScore == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast succeeds only if the view passed to bind is a FrameLayout; otherwise a
      // ClassCastException is thrown even though every child was found.
      return new ItemFeedBinding((FrameLayout) rootView, adBadge, adImage, adLayer, btnComment,
          btnEps, btnFav, btnLike, btnMute, btnShare, btnTip, cover, ctrlRow, iconFav, iconLike,
          iconPlay, imgWatermarkBr, imgWatermarkTl, muteTip, player, seek, txtComment, txtCur,
          txtDesc, txtDur, txtEp, txtFav, txtLike, txtScore, txtTitle);
    }
    // getResourceName gives the name in package:type/entry form, so a missing txtTitle is reported
    // with a name ending in id/txtTitle instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers get either a complete binding or an exception, never a partly
    // filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

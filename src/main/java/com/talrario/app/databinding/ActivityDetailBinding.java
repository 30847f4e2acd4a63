/*
 * Holds typed references to the activity_detail layout: a root FrameLayout and 45 descendant
 * views, among them a media3 PlayerView, a SeekBar, a ProgressBar, three RecyclerViews, an
 * EditText and many ImageViews, TextViews and LinearLayouts. Callers get an instance from inflate,
 * which inflates the layout, optionally adds it to a parent and then calls bind, or by calling
 * bind on a view they already inflated. bind looks up every id in a fixed order and builds the
 * binding only if every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first absent id. The binding stores references only and sets no listeners or view state.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so bind casts the passed view to FrameLayout and getRoot
   * returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView btnClosePauseAd;

  @NonNull
  public final TextView btnDescMore;

  /**
   * Declared as LinearLayout, as are btnLike, btnShare and btnTip; the field type must match the
   * view class used for this id in the layout, or bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final LinearLayout btnFav;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageButton btnMute;

  /**
   * An ImageView, not an ImageButton like btnBack, btnFullscreen and btnMute, so this field
   * exposes only ImageView methods.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnTip;

  /**
   * One of three RecyclerView fields, with epRecycler and relatedRecycler; each has its own id and
   * is looked up on its own.
   */
  @NonNull
  public final RecyclerView commentRecycler;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final RecyclerView epRecycler;

  @NonNull
  public final ImageView iconFav;

  @NonNull
  public final ImageView iconLike;

  @NonNull
  public final ImageView imgBannerBelow;

  @NonNull
  public final ImageView imgBannerTop;

  @NonNull
  public final ImageView imgPauseAd;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final ImageView imgPreroll;

  @NonNull
  public final ImageView imgWatermark;

  @NonNull
  public final ImageView imgWatermarkBr;

  @NonNull
  public final FrameLayout pauseAdBox;

  @NonNull
  public final FrameLayout pauseAdLayer;

  @NonNull
  public final ProgressBar playLoading;

  /**
   * The binding holds only this view and no player object, so any player it is to show has to be
   * attached by the code that uses the binding.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final FrameLayout playerBox;

  @NonNull
  public final FrameLayout prerollLayer;

  @NonNull
  public final RecyclerView relatedRecycler;

  @NonNull
  public final SeekBar seekBar;

  /**
   * The binding keeps no parent-child relations: seekRow and seekBar are each found by searching
   * from the root, whether or not one contains the other.
   */
  @NonNull
  public final LinearLayout seekRow;

  @NonNull
  public final LinearLayout tagRow;

  @NonNull
  public final TextView txtCommentCount;

  @NonNull
  public final TextView txtCur;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtEpCount;

  @NonNull
  public final TextView txtFav;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtNoComment;

  @NonNull
  public final TextView txtPrerollTip;

  @NonNull
  public final TextView txtRelatedTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotal;

  /**
   * Takes the root and all 45 child views in field order; only bind calls it, after every lookup
   * succeeded. Many parameters share a type, so two swapped arguments of the same type would still
   * compile, and the argument order in bind must match this list.
   */
  private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageView btnClosePauseAd, @NonNull TextView btnDescMore,
      @NonNull LinearLayout btnFav, @NonNull ImageButton btnFullscreen,
      @NonNull LinearLayout btnLike, @NonNull ImageButton btnMute, @NonNull ImageView btnPlay,
      @NonNull TextView btnSend, @NonNull LinearLayout btnShare, @NonNull LinearLayout btnTip,
      @NonNull RecyclerView commentRecycler, @NonNull EditText edtComment,
      @NonNull RecyclerView epRecycler, @NonNull ImageView iconFav, @NonNull ImageView iconLike,
      @NonNull ImageView imgBannerBelow, @NonNull ImageView imgBannerTop,
      @NonNull ImageView imgPauseAd, @NonNull ImageView imgPoster, @NonNull ImageView imgPreroll,
      @NonNull ImageView imgWatermark, @NonNull ImageView imgWatermarkBr,
      @NonNull FrameLayout pauseAdBox, @NonNull FrameLayout pauseAdLayer,
      @NonNull ProgressBar playLoading, @NonNull PlayerView player, @NonNull FrameLayout playerBox,
      @NonNull FrameLayout prerollLayer, @NonNull RecyclerView relatedRecycler,
      @NonNull SeekBar seekBar, @NonNull LinearLayout seekRow, @NonNull LinearLayout tagRow,
      @NonNull TextView txtCommentCount, @NonNull TextView txtCur, @NonNull TextView txtDesc,
      @NonNull TextView txtEpCount, @NonNull TextView txtFav, @NonNull TextView txtLike,
      @NonNull TextView txtMeta, @NonNull TextView txtNoComment, @NonNull TextView txtPrerollTip,
      @NonNull TextView txtRelatedTitle, @NonNull TextView txtTitle, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClosePauseAd = btnClosePauseAd;
    this.btnDescMore = btnDescMore;
    this.btnFav = btnFav;
    this.btnFullscreen = btnFullscreen;
    this.btnLike = btnLike;
    this.btnMute = btnMute;
    this.btnPlay = btnPlay;
    this.btnSend = btnSend;
    this.btnShare = btnShare;
    this.btnTip = btnTip;
    this.commentRecycler = commentRecycler;
    this.edtComment = edtComment;
    this.epRecycler = epRecycler;
    this.iconFav = iconFav;
    this.iconLike = iconLike;
    this.imgBannerBelow = imgBannerBelow;
    this.imgBannerTop = imgBannerTop;
    this.imgPauseAd = imgPauseAd;
    this.imgPoster = imgPoster;
    this.imgPreroll = imgPreroll;
    this.imgWatermark = imgWatermark;
    this.imgWatermarkBr = imgWatermarkBr;
    this.pauseAdBox = pauseAdBox;
    this.pauseAdLayer = pauseAdLayer;
    this.playLoading = playLoading;
    this.player = player;
    this.playerBox = playerBox;
    this.prerollLayer = prerollLayer;
    this.relatedRecycler = relatedRecycler;
    this.seekBar = seekBar;
    this.seekRow = seekRow;
    this.tagRow = tagRow;
    this.txtCommentCount = txtCommentCount;
    this.txtCur = txtCur;
    this.txtDesc = txtDesc;
    this.txtEpCount = txtEpCount;
    this.txtFav = txtFav;
    this.txtLike = txtLike;
    this.txtMeta = txtMeta;
    this.txtNoComment = txtNoComment;
    this.txtPrerollTip = txtPrerollTip;
    this.txtRelatedTitle = txtRelatedTitle;
    this.txtTitle = txtTitle;
    this.txtTotal = txtTotal;
  }

  /**
   * Returns the FrameLayout given to bind, the same object on every call; the binding holds no
   * other state besides the 45 child references.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root gets no layout parameters from a parent and
    // must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater uses parent only for layout parameters;
    // attaching happens below, at most once.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the newly inflated root, so a failure there means the activity_detail layout
    // lacks one of the ids or uses a different view class for one of them.
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The 45 lookups follow the field order, which sorts the id names character by character with
    // capitals before lowercase; that is why playLoading comes before player. The first null ends
    // the block, so a layout lacking both txtTitle and txtTotal reports only txtTitle.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null if rootView is not a ViewGroup; in that case this first lookup fails, and the
      // message names btnBack. The result is cast to the declared type at this assignment, so a
      // view with the right id but another class throws ClassCastException.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClosePauseAd;
      ImageView btnClosePauseAd = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePauseAd == null) {
        break missingId;
      }

      id = R.id.btnDescMore;
      TextView btnDescMore = ViewBindings.findChildViewById(rootView, id);
      if (btnDescMore == null) {
        break missingId;
      }

      id = R.id.btnFav;
      LinearLayout btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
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

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.commentRecycler;
      RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.epRecycler;
      RecyclerView epRecycler = ViewBindings.findChildViewById(rootView, id);
      if (epRecycler == null) {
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

      id = R.id.imgBannerBelow;
      ImageView imgBannerBelow = ViewBindings.findChildViewById(rootView, id);
      if (imgBannerBelow == null) {
        break missingId;
      }

      id = R.id.imgBannerTop;
      ImageView imgBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (imgBannerTop == null) {
        break missingId;
      }

      id = R.id.imgPauseAd;
      ImageView imgPauseAd = ViewBindings.findChildViewById(rootView, id);
      if (imgPauseAd == null) {
        break missingId;
      }

      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.imgPreroll;
      ImageView imgPreroll = ViewBindings.findChildViewById(rootView, id);
      if (imgPreroll == null) {
        break missingId;
      }

      id = R.id.imgWatermark;
      ImageView imgWatermark = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermark == null) {
        break missingId;
      }

      id = R.id.imgWatermarkBr;
      ImageView imgWatermarkBr = ViewBindings.findChildViewById(rootView, id);
      if (imgWatermarkBr == null) {
        break missingId;
      }

      id = R.id.pauseAdBox;
      FrameLayout pauseAdBox = ViewBindings.findChildViewById(rootView, id);
      if (pauseAdBox == null) {
        break missingId;
      }

      id = R.id.pauseAdLayer;
      FrameLayout pauseAdLayer = ViewBindings.findChildViewById(rootView, id);
      if (pauseAdLayer == null) {
        break missingId;
      }

      id = R.id.playLoading;
      ProgressBar playLoading = ViewBindings.findChildViewById(rootView, id);
      if (playLoading == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.playerBox;
      FrameLayout playerBox = ViewBindings.findChildViewById(rootView, id);
      if (playerBox == null) {
        break missingId;
      }

      id = R.id.prerollLayer;
      FrameLayout prerollLayer = ViewBindings.findChildViewById(rootView, id);
      if (prerollLayer == null) {
        break missingId;
      }

      id = R.id.relatedRecycler;
      RecyclerView relatedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (relatedRecycler == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekRow;
      LinearLayout seekRow = ViewBindings.findChildViewById(rootView, id);
      if (seekRow == null) {
        break missingId;
      }

      id = R.id.tagRow;
      LinearLayout tagRow = ViewBindings.findChildViewById(rootView, id);
      if (tagRow == null) {
        break missingId;
      }

      id = R.id.txtCommentCount;
      TextView txtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentCount == null) {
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

      id = R.id.txtEpCount;
      TextView txtEpCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEpCount == null) {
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

      id = R.id.txtMeta;
      TextView txtMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtMeta == null) {
        break missingId;
      }

      id = R.id.txtNoComment;
      TextView txtNoComment = ViewBindings.findChildViewById(rootView, id);
      if (txtNoComment == null) {
        break missingId;
      }

      id = R.id.txtPrerollTip;
      TextView txtPrerollTip = ViewBindings.findChildViewById(rootView, id);
      if (txtPrerollTip == null) {
        break missingId;
      }

      id = R.id.txtRelatedTitle;
      TextView txtRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRelatedTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      // This is the final lookup, and only its success leads to the constructor, so a missing
      // txtTotal is detected only after the other 44 lookups passed.
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The root cast happens last, so a ViewGroup root of another type that holds all 45 ids
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityDetailBinding((FrameLayout) rootView, btnBack, btnClosePauseAd, btnDescMore,
          btnFav, btnFullscreen, btnLike, btnMute, btnPlay, btnSend, btnShare, btnTip, commentRecycler,
          edtComment, epRecycler, iconFav, iconLike, imgBannerBelow, imgBannerTop, imgPauseAd,
          imgPoster, imgPreroll, imgWatermark, imgWatermarkBr, pauseAdBox, pauseAdLayer, playLoading,
          player, playerBox, prerollLayer, relatedRecycler, seekBar, seekRow, tagRow, txtCommentCount,
          txtCur, txtDesc, txtEpCount, txtFav, txtLike, txtMeta, txtNoComment, txtPrerollTip,
          txtRelatedTitle, txtTitle, txtTotal);
    }
    // getResourceName returns the "package:type/entry" form, for example
    // "com.talrario.app:id/txtTotal".
    String missingId = rootView.getResources().getResourceName(id);
    // id is assigned just before each lookup, so here it always names the lookup that failed, and
    // the message reads, for example, "Missing required view with ID:
    // com.talrario.app:id/txtTotal".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps R.layout.activity_play to typed fields for the player screen. It covers the media3
 * PlayerView, the poster and spinner, the control bar with seek and time labels, and the episode
 * panel with its list. inflate builds the tree and passes its root to bind. bind looks up sixteen
 * required ids in a fixed order and returns a binding, or throws naming the first one missing.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Binding for R.layout.activity_play: a FrameLayout root with the player, poster, spinner and play
 * icon, the top and bottom controls and the episode panel. All 16 views are required, so no field
 * is null.
 */
public final class ActivityPlayBinding implements ViewBinding {
  /**
   * Unlike most screens, the root here is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * A TextView, not an ImageButton, so callers set its text and click listener as on any TextView.
   */
  @NonNull
  public final TextView btnEps;

  @NonNull
  public final ImageButton btnMute;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final LinearLayout ctrlBar;

  @NonNull
  public final LinearLayout epPanel;

  @NonNull
  public final RecyclerView epRecycler;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final ProgressBar loading;

  /**
   * The media3 PlayerView. A view with this id of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final TextView txtCur;

  @NonNull
  public final TextView txtDur;

  @NonNull
  public final TextView txtPanelTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so only bind builds instances, and only once all sixteen lookups have succeeded.
   */
  private ActivityPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnEps, @NonNull ImageButton btnMute, @NonNull ImageButton btnPlayPause,
      @NonNull LinearLayout ctrlBar, @NonNull LinearLayout epPanel,
      @NonNull RecyclerView epRecycler, @NonNull ImageView iconPlay, @NonNull ImageView imgPoster,
      @NonNull ProgressBar loading, @NonNull PlayerView player, @NonNull SeekBar seek,
      @NonNull TextView txtCur, @NonNull TextView txtDur, @NonNull TextView txtPanelTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEps = btnEps;
    this.btnMute = btnMute;
    this.btnPlayPause = btnPlayPause;
    this.ctrlBar = ctrlBar;
    this.epPanel = epPanel;
    this.epRecycler = epRecycler;
    this.iconPlay = iconPlay;
    this.imgPoster = imgPoster;
    this.loading = loading;
    this.player = player;
    this.seek = seek;
    this.txtCur = txtCur;
    this.txtDur = txtDur;
    this.txtPanelTitle = txtPanelTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent. The root is
    // then added by hand when attachToParent is true, which requires a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the id being tried, so after a break it identifies the missing view for the
    // message below.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEps;
      TextView btnEps = ViewBindings.findChildViewById(rootView, id);
      if (btnEps == null) {
        break missingId;
      }

      id = R.id.btnMute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.ctrlBar;
      LinearLayout ctrlBar = ViewBindings.findChildViewById(rootView, id);
      if (ctrlBar == null) {
        break missingId;
      }

      id = R.id.epPanel;
      LinearLayout epPanel = ViewBindings.findChildViewById(rootView, id);
      if (epPanel == null) {
        break missingId;
      }

      id = R.id.epRecycler;
      RecyclerView epRecycler = ViewBindings.findChildViewById(rootView, id);
      if (epRecycler == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // If a view with this id exists but is not a PlayerView, the assignment throws
      // ClassCastException rather than taking the missing-id path.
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

      id = R.id.txtCur;
      TextView txtCur = ViewBindings.findChildViewById(rootView, id);
      if (txtCur == null) {
        break missingId;
      }

      id = R.id.txtDur;
      TextView txtDur = ViewBindings.findChildViewById(rootView, id);
      if (txtDur == null) {
        break missingId;
      }

      id = R.id.txtPanelTitle;
      TextView txtPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPanelTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Sixteen children plus the root, cast to FrameLayout. Any other root class throws
      // ClassCastException.
      return new ActivityPlayBinding((FrameLayout) rootView, btnBack, btnEps, btnMute, btnPlayPause,
          ctrlBar, epPanel, epRecycler, iconPlay, imgPoster, loading, player, seek, txtCur, txtDur,
          txtPanelTitle, txtTitle);
    }
    // For example, with epRecycler missing, id here is R.id.epRecycler and the message ends in a
    // name of the form package:id/epRecycler. The views after it in the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

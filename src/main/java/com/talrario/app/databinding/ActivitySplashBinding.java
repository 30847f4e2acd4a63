/*
 * Maps R.layout.activity_splash to typed view fields. inflate builds the tree and hands the root
 * to bind. bind looks up five required ids in a fixed order and returns a binding, or throws
 * NullPointerException naming the first id absent.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

/**
 * Binding for R.layout.activity_splash: a FrameLayout root with the splash ad, its badge and skip
 * label, the spinner and the status text. All 5 views are required, so no field is null.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSplashAd;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtAdBadge;

  @NonNull
  public final TextView txtSkip;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private, so only bind creates instances, after all five views were found.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgSplashAd,
      @NonNull ProgressBar progress, @NonNull TextView txtAdBadge, @NonNull TextView txtSkip,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.imgSplashAd = imgSplashAd;
    this.progress = progress;
    this.txtAdBadge = txtAdBadge;
    this.txtSkip = txtSkip;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root itself. Attaching happens below,
    // where attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.imgSplashAd;
      // A view with this id that is not an ImageView fails with ClassCastException at this
      // assignment, not through the missing-id message.
      ImageView imgSplashAd = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashAd == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtAdBadge;
      TextView txtAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtAdBadge == null) {
        break missingId;
      }

      id = R.id.txtSkip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, imgSplashAd, progress, txtAdBadge,
          txtSkip, txtStatus);
    }
    // For example, with txtSkip missing, id is R.id.txtSkip here and the message ends in a name of
    // the form package:id/txtSkip. txtStatus is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

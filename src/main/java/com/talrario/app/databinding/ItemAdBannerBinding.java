/*
 * Binds item_ad_banner to its two views under a FrameLayout root: inflate builds the tree and
 * calls bind, which finds imgBanner, then txtBadge, and builds the binding only if both exist,
 * otherwise throwing with the missing id's name.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

/**
 * Binding for R.layout.item_ad_banner: a FrameLayout root with the banner image and its badge. All
 * 2 views are required, so no field is null.
 */
public final class ItemAdBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final TextView txtBadge;

  private ItemAdBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBanner,
      @NonNull TextView txtBadge) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.txtBadge = txtBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no layout params from XML; use the three-argument form to
    // supply one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the item root, not parent.
    View root = inflater.inflate(R.layout.item_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If imgBanner is absent, txtBadge is never looked up and the message names imgBanner.
      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.txtBadge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ItemAdBannerBinding((FrameLayout) rootView, imgBanner, txtBadge);
    }
    // id here is the one whose lookup returned null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

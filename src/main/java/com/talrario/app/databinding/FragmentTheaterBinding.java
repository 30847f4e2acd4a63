/*
 * Binds fragment_theater to six typed view fields under a FrameLayout root. inflate builds the
 * tree and passes the root to bind, which checks the ids btnCornerAdClose, btnSearchTop,
 * imgCornerAd, loading, pager and txtEmpty in that order. When all six are found it returns a
 * binding; the first absent one aborts with an exception naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.talrario.app.R;

/**
 * Binding for R.layout.fragment_theater: a FrameLayout root with the vertical pager, the search
 * button, the corner ad and its close button, and the loading and empty views. All 6 views are
 * required, so no field is null.
 */
public final class FragmentTheaterBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, so getRoot and the cast in bind both use that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCornerAdClose;

  @NonNull
  public final TextView btnSearchTop;

  @NonNull
  public final ImageView imgCornerAd;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private FragmentTheaterBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCornerAdClose,
      @NonNull TextView btnSearchTop, @NonNull ImageView imgCornerAd, @NonNull ProgressBar loading,
      @NonNull ViewPager2 pager, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.btnCornerAdClose = btnCornerAdClose;
    this.btnSearchTop = btnSearchTop;
    this.imgCornerAd = imgCornerAd;
    this.loading = loading;
    this.pager = pager;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTheaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the view is not added anywhere and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated FrameLayout rather than parent because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_theater, parent, false);
    if (attachToParent) {
      // Added before bind runs, so a missing id throws after the view is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheaterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so the exception path can name the view that failed.
      id = R.id.btnCornerAdClose;
      ImageView btnCornerAdClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCornerAdClose == null) {
        break missingId;
      }

      id = R.id.btnSearchTop;
      TextView btnSearchTop = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchTop == null) {
        break missingId;
      }

      id = R.id.imgCornerAd;
      ImageView imgCornerAd = ViewBindings.findChildViewById(rootView, id);
      if (imgCornerAd == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // Reached only after six non-null results; the FrameLayout cast throws if the root is some
      // other type.
      return new FragmentTheaterBinding((FrameLayout) rootView, btnCornerAdClose, btnSearchTop,
          imgCornerAd, loading, pager, txtEmpty);
    }
    // Example: with every view present except pager, five lookups succeed and the message names
    // pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

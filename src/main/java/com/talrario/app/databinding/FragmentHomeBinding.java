/*
 * Binds fragment_home to sixteen typed view fields plus its LinearLayout root. Callers either
 * inflate, which creates the tree and passes its root on, or call bind on a tree inflated
 * elsewhere; both paths end in the same sixteen lookups by id. If every lookup succeeds the
 * private constructor stores the views in final fields; the first miss stops the sequence and
 * raises an exception naming that id, so no binding with a null field is ever returned.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talrario.app.R;

/**
 * Binding for R.layout.fragment_home: a LinearLayout root with the top bar, the hero pager and its
 * dots, the quick actions, the continue-watching row, the ad image, the sections and the refresh
 * and loading views. All 16 views are required, so no field is null.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root is held privately and handed out by getRoot, typed as LinearLayout rather than the
   * plain View the interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCoin;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final RecyclerView continueRecycler;

  @NonNull
  public final LinearLayout continueWrap;

  @NonNull
  public final LinearLayout heroDots;

  @NonNull
  public final ViewPager2 heroPager;

  @NonNull
  public final ImageView imgAboveNewest;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView qaRank;

  @NonNull
  public final TextView qaTopic;

  @NonNull
  public final TextView qaVip;

  @NonNull
  public final TextView qaWishlist;

  @NonNull
  public final LinearLayout sections;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView txtCoins;

  /**
   * Private, so the only way to obtain an instance is bind, which has already checked each
   * argument for null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCoin,
      @NonNull TextView btnSearch, @NonNull RecyclerView continueRecycler,
      @NonNull LinearLayout continueWrap, @NonNull LinearLayout heroDots,
      @NonNull ViewPager2 heroPager, @NonNull ImageView imgAboveNewest,
      @NonNull ProgressBar loading, @NonNull TextView qaRank, @NonNull TextView qaTopic,
      @NonNull TextView qaVip, @NonNull TextView qaWishlist, @NonNull LinearLayout sections,
      @NonNull SwipeRefreshLayout swipe, @NonNull LinearLayout topBar, @NonNull TextView txtCoins) {
    this.rootView = rootView;
    this.btnCoin = btnCoin;
    this.btnSearch = btnSearch;
    this.continueRecycler = continueRecycler;
    this.continueWrap = continueWrap;
    this.heroDots = heroDots;
    this.heroPager = heroPager;
    this.imgAboveNewest = imgAboveNewest;
    this.loading = loading;
    this.qaRank = qaRank;
    this.qaTopic = qaTopic;
    this.qaVip = qaVip;
    this.qaWishlist = qaWishlist;
    this.sections = sections;
    this.swipe = swipe;
    this.topBar = topBar;
    this.txtCoins = txtCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root the binding was built from; for an attached inflate this is the child
    // added to parent, not parent.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root is detached and built without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching so that the inflater returns the layout root,
    // letting bind search under it; the add below does the attaching.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in parent at this point, so a failing bind
    // leaves the added view in place.
    return bind(root);
  }

  /**
   * Accepts a root inflated by other means too, as long as it is a LinearLayout, because the
   * return casts it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step sets id before looking it up, so when a break leaves the block id names exactly
      // the view that was missing.
      id = R.id.btnCoin;
      LinearLayout btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.continueRecycler;
      RecyclerView continueRecycler = ViewBindings.findChildViewById(rootView, id);
      if (continueRecycler == null) {
        break missingId;
      }

      id = R.id.continueWrap;
      LinearLayout continueWrap = ViewBindings.findChildViewById(rootView, id);
      if (continueWrap == null) {
        break missingId;
      }

      id = R.id.heroDots;
      LinearLayout heroDots = ViewBindings.findChildViewById(rootView, id);
      if (heroDots == null) {
        break missingId;
      }

      id = R.id.heroPager;
      ViewPager2 heroPager = ViewBindings.findChildViewById(rootView, id);
      if (heroPager == null) {
        break missingId;
      }

      id = R.id.imgAboveNewest;
      ImageView imgAboveNewest = ViewBindings.findChildViewById(rootView, id);
      if (imgAboveNewest == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.qaRank;
      TextView qaRank = ViewBindings.findChildViewById(rootView, id);
      if (qaRank == null) {
        break missingId;
      }

      id = R.id.qaTopic;
      TextView qaTopic = ViewBindings.findChildViewById(rootView, id);
      if (qaTopic == null) {
        break missingId;
      }

      id = R.id.qaVip;
      TextView qaVip = ViewBindings.findChildViewById(rootView, id);
      if (qaVip == null) {
        break missingId;
      }

      id = R.id.qaWishlist;
      TextView qaWishlist = ViewBindings.findChildViewById(rootView, id);
      if (qaWishlist == null) {
        break missingId;
      }

      id = R.id.sections;
      LinearLayout sections = ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txtCoins;
      TextView txtCoins = ViewBindings.findChildViewById(rootView, id);
      if (txtCoins == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views.
      return new FragmentHomeBinding((LinearLayout) rootView, btnCoin, btnSearch, continueRecycler,
          continueWrap, heroDots, heroPager, imgAboveNewest, loading, qaRank, qaTopic, qaVip,
          qaWishlist, sections, swipe, topBar, txtCoins);
    }
    // Only the first missing id is reported; if btnCoin and txtCoins are both absent, the message
    // names btnCoin because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name rather than the numeric id, so the message reads as
    // the id's name instead of a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

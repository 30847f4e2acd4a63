/*
 * Binds fragment_mine to fifteen typed view fields under a ScrollView root. Both inflate methods
 * build the view tree from the layout and hand the root to bind; bind may also be called directly
 * on a tree inflated elsewhere. bind looks up the fifteen ids one after another, and either all
 * are found and the private constructor stores them, or the first missing one is reported through
 * a NullPointerException, so fields are never null.
 */
package com.talrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrario.app.R;

/**
 * Binding for R.layout.fragment_mine: a ScrollView root with the profile header, the coin and VIP
 * cards, the quick actions, the banner, the menu rows and the version text. All 15 views are
 * required, so no field is null.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots in the other bindings, this root is a ScrollView, and getRoot
   * and bind use that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final LinearLayout cardCoin;

  @NonNull
  public final LinearLayout cardVip;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final TextView qaComment;

  @NonNull
  public final TextView qaFav;

  @NonNull
  public final TextView qaHistory;

  @NonNull
  public final TextView qaInvite;

  @NonNull
  public final TextView txtCoins;

  @NonNull
  public final TextView txtNick;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtVersion;

  /**
   * Arguments are positional, so the call in bind must list views in this same order; swapping two
   * TextView arguments would compile and bind the wrong views.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull TextView btnLogin,
      @NonNull TextView btnSettings, @NonNull LinearLayout cardCoin, @NonNull LinearLayout cardVip,
      @NonNull ImageView imgAvatar, @NonNull ImageView imgBanner,
      @NonNull LinearLayout menuContainer, @NonNull TextView qaComment, @NonNull TextView qaFav,
      @NonNull TextView qaHistory, @NonNull TextView qaInvite, @NonNull TextView txtCoins,
      @NonNull TextView txtNick, @NonNull TextView txtSub, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSettings = btnSettings;
    this.cardCoin = cardCoin;
    this.cardVip = cardVip;
    this.imgAvatar = imgAvatar;
    this.imgBanner = imgBanner;
    this.menuContainer = menuContainer;
    this.qaComment = qaComment;
    this.qaFav = qaFav;
    this.qaHistory = qaHistory;
    this.qaInvite = qaInvite;
    this.txtCoins = txtCoins;
    this.txtNick = txtNick;
    this.txtSub = txtSub;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The covariant return gives callers a ScrollView without casting the View that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from XML are not turned into layout
    // params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the root itself.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order matches the field order, btnLogin through txtVersion; a miss at any step
      // skips every later lookup.
      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cardCoin;
      LinearLayout cardCoin = ViewBindings.findChildViewById(rootView, id);
      if (cardCoin == null) {
        break missingId;
      }

      id = R.id.cardVip;
      LinearLayout cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.qaComment;
      TextView qaComment = ViewBindings.findChildViewById(rootView, id);
      if (qaComment == null) {
        break missingId;
      }

      id = R.id.qaFav;
      TextView qaFav = ViewBindings.findChildViewById(rootView, id);
      if (qaFav == null) {
        break missingId;
      }

      id = R.id.qaHistory;
      TextView qaHistory = ViewBindings.findChildViewById(rootView, id);
      if (qaHistory == null) {
        break missingId;
      }

      id = R.id.qaInvite;
      TextView qaInvite = ViewBindings.findChildViewById(rootView, id);
      if (qaInvite == null) {
        break missingId;
      }

      id = R.id.txtCoins;
      TextView txtCoins = ViewBindings.findChildViewById(rootView, id);
      if (txtCoins == null) {
        break missingId;
      }

      id = R.id.txtNick;
      TextView txtNick = ViewBindings.findChildViewById(rootView, id);
      if (txtNick == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all lookups succeed, so a root of the wrong type
      // fails with ClassCastException here rather than with the missing-id message.
      return new FragmentMineBinding((ScrollView) rootView, btnLogin, btnSettings, cardCoin,
          cardVip, imgAvatar, imgBanner, menuContainer, qaComment, qaFav, qaHistory, qaInvite,
          txtCoins, txtNick, txtSub, txtVersion);
    }
    // Example: if qaHistory is missing, nine lookups succeed, the tenth returns null, id holds
    // R.id.qaHistory and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing is dereferenced; a caller
    // catching it sees the concatenated message naming the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

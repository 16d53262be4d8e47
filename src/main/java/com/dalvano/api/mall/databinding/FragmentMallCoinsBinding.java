/*
 * Gives typed access to the views of the fragment_mall_coins layout. These include an
 * AppBarLayout, a CoordinatorLayout, a TabLayout, a ViewPager2, a ProgressBar, a ViewStub and many
 * text and image views. The inflate overloads create the tree, and bind checks twenty-two required
 * ids in a fixed order, throwing on the first absent one. Only when all are present does the
 * private constructor store them. An instance holds nothing besides these references, so it refers
 * only to the one tree it was bound to.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentMallCoinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clCoins;

  /**
   * clLayout is a CoordinatorLayout, while rootView and the other cl_ fields are
   * ConstraintLayouts. The cl prefix alone does not tell which type a field has.
   */
  @NonNull
  public final CoordinatorLayout clLayout;

  @NonNull
  public final ConstraintLayout clUserInfo;

  /**
   * A Space draws nothing, so changes through this field affect only layout, such as its size or
   * visibility.
   */
  @NonNull
  public final Space idSpaceName;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivLimitedBenefits;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TabLayout tblHome;

  @NonNull
  public final CustomTextView tvBenefitsCoins;

  @NonNull
  public final CustomTextView tvBenefitsLast;

  @NonNull
  public final CustomTextView tvBenefitsSoldOut;

  @NonNull
  public final CustomTextView tvBenefitsTitle;

  @NonNull
  public final CustomTextView tvLogin;

  @NonNull
  public final CustomTextView tvMyOrder;

  @NonNull
  public final CustomTextView tvRedeemNow;

  @NonNull
  public final CustomTextView tvTimeLimitedBenefits;

  @NonNull
  public final CustomTextView tvUserName;

  @NonNull
  public final View vLine;

  /**
   * Found like any other view. No adapter and no connection to tblHome are set here, so the caller
   * must supply both.
   */
  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Holds the ViewStub itself. Once ViewStub.inflate() runs, the stub is replaced in its parent by
   * the inflated layout. This field then still points at the detached stub, so the inflated error
   * view must be taken from inflate()'s return value.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private and reached only from bind, with arguments in the same order as the lookups. Adding a
   * view means changing the field list, this signature, the lookup chain and the final constructor
   * call together.
   */
  private FragmentMallCoinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clCoins,
      @NonNull CoordinatorLayout clLayout, @NonNull ConstraintLayout clUserInfo,
      @NonNull Space idSpaceName, @NonNull SimpleDraweeView ivAvatar,
      @NonNull SimpleDraweeView ivLimitedBenefits, @NonNull ImageView ivPlus,
      @NonNull ProgressBar progress, @NonNull TabLayout tblHome,
      @NonNull CustomTextView tvBenefitsCoins, @NonNull CustomTextView tvBenefitsLast,
      @NonNull CustomTextView tvBenefitsSoldOut, @NonNull CustomTextView tvBenefitsTitle,
      @NonNull CustomTextView tvLogin, @NonNull CustomTextView tvMyOrder,
      @NonNull CustomTextView tvRedeemNow, @NonNull CustomTextView tvTimeLimitedBenefits,
      @NonNull CustomTextView tvUserName, @NonNull View vLine, @NonNull ViewPager2 vpContainer,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clCoins = clCoins;
    this.clLayout = clLayout;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivLimitedBenefits = ivLimitedBenefits;
    this.ivPlus = ivPlus;
    this.progress = progress;
    this.tblHome = tblHome;
    this.tvBenefitsCoins = tvBenefitsCoins;
    this.tvBenefitsLast = tvBenefitsLast;
    this.tvBenefitsSoldOut = tvBenefitsSoldOut;
    this.tvBenefitsTitle = tvBenefitsTitle;
    this.tvLogin = tvLogin;
    this.tvMyOrder = tvMyOrder;
    this.tvRedeemNow = tvRedeemNow;
    this.tvTimeLimitedBenefits = tvTimeLimitedBenefits;
    this.tvUserName = tvUserName;
    this.vLine = vLine;
    this.vpContainer = vpContainer;
    this.vsError = vsError;
  }

  /**
   * Callers get the ConstraintLayout root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller positions the returned root
   * itself.
   */
  @NonNull
  public static FragmentMallCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent only as the LayoutParams source. With attachToParent true, the root is
    // added afterwards, which needs a non-null parent. Either way, bind receives this layout's own
    // root rather than the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_mall_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallCoinsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups follow the field order, which is alphabetical by id, so the reported view is the
    // earliest missing one in that order. For example, if both tv_login and vs_error are missing,
    // the message names tv_login and vs_error is never searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_coins;
      ConstraintLayout clCoins = ViewBindings.findChildViewById(rootView, id);
      if (clCoins == null) {
        break missingId;
      }

      id = R.id.cl_layout;
      CoordinatorLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.id_space_name;
      Space idSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (idSpaceName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_limited_benefits;
      SimpleDraweeView ivLimitedBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitedBenefits == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tbl_home;
      TabLayout tblHome = ViewBindings.findChildViewById(rootView, id);
      if (tblHome == null) {
        break missingId;
      }

      id = R.id.tv_benefits_coins;
      CustomTextView tvBenefitsCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsCoins == null) {
        break missingId;
      }

      id = R.id.tv_benefits_last;
      CustomTextView tvBenefitsLast = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsLast == null) {
        break missingId;
      }

      id = R.id.tv_benefits_sold_out;
      CustomTextView tvBenefitsSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsSoldOut == null) {
        break missingId;
      }

      id = R.id.tv_benefits_title;
      CustomTextView tvBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsTitle == null) {
        break missingId;
      }

      id = R.id.tv_login;
      CustomTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_my_order;
      CustomTextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_redeem_now;
      CustomTextView tvRedeemNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemNow == null) {
        break missingId;
      }

      id = R.id.tv_time_limited_benefits;
      CustomTextView tvTimeLimitedBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimitedBenefits == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      CustomTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // If the stub was inflated and removed before bind runs, this lookup returns null unless
      // another view with this id has taken its place. bind then throws for vs_error, so bind
      // should see the tree before the stub is used.
      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The root cast comes last, after all twenty-two children were found. A root of another type
      // fails here with ClassCastException.
      return new FragmentMallCoinsBinding((ConstraintLayout) rootView, appBar, clCoins, clLayout,
          clUserInfo, idSpaceName, ivAvatar, ivLimitedBenefits, ivPlus, progress, tblHome,
          tvBenefitsCoins, tvBenefitsLast, tvBenefitsSoldOut, tvBenefitsTitle, tvLogin, tvMyOrder,
          tvRedeemNow, tvTimeLimitedBenefits, tvUserName, vLine, vpContainer, vsError);
    }
    // id is the resource id of the failed lookup, and getResourceName converts it to
    // package:id/name form. A missing vp_container therefore yields a message ending in
    // id/vp_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

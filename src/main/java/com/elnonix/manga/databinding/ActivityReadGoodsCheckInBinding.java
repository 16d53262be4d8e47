/*
 * Binds the check-in screen's layout to typed view fields, so callers reach its views without
 * their own id lookups. A caller either uses an inflate method, which inflates the layout and
 * hands its root to bind, or calls bind on a root it already has. bind looks up every required
 * view by id in a fixed order, stops at the first one that is absent and throws with that view's
 * resource name. Only when all of them are present does it call the private constructor. The
 * constructor stores the found views and then looks up five more itself, without that check, while
 * getRoot hands back the root given to bind.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextViewInScrollView;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityReadGoodsCheckInBinding implements ViewBinding {

  /**
   * The layout's top view: the same object bind received, cast to ConstraintLayout, and the one
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clData;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final ConstraintLayout clSignIn;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ConstraintLayout clUpgrade;

  @NonNull
  public final SimpleDraweeView ivBanner;

  @NonNull
  public final SimpleDraweeView ivBanner2;

  @NonNull
  public final SimpleDraweeView ivBenefits;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReadGoods;

  @NonNull
  public final SimpleDraweeView ivUnLock;

  @NonNull
  public final FrameLayout llTitle;

  @NonNull
  public final RecyclerView rvGems;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceBenefit;

  @NonNull
  public final Space spaceGirl;

  @NonNull
  public final Space spaceReward;

  @NonNull
  public final Space spaceRewardBottom;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvBenefits;

  @NonNull
  public final CustomTextView tvExchangeGems;

  @NonNull
  public final CustomTextView tvMy;

  @NonNull
  public final CustomTextView tvNotice;

  @NonNull
  public final EventTextViewInScrollView tvReadGoodsCount;

  @NonNull
  public final CustomTextView tvSignInCount;

  @NonNull
  public final CustomTextView tvSignInReward;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final EventTextViewInScrollView tvUnlock;

  @NonNull
  public final CustomTextView tvUnlockAfterRecharge;

  @NonNull
  public final CustomTextView tvUpgrade;

  @NonNull
  public final View vBenefit;

  @NonNull
  public final View vReadGoodsWallet;

  @NonNull
  public final View vReward;

  @NonNull
  public final View vShadow;

  /**
   * A stub replaces itself in the hierarchy when it is inflated, so this field keeps pointing at
   * the stub and not at the view it becomes.
   */
  @NonNull
  public final ViewStub vsError;

  /** The streak block and the checked-in / not-checked-in states that the check-in page shows. */
  @NonNull
  public final ConstraintLayout clContinuous;

  @NonNull
  public final CustomTextView tvContinuousTitle;

  @NonNull
  public final CustomTextView tvContinuousDesc;

  @NonNull
  public final ConstraintLayout clCheckedIn;

  @NonNull
  public final ConstraintLayout clNotCheckIn;

  /**
   * Private, so instances come only from bind, which passes each view only after confirming it
   * exists. Several parameters share a type (six ConstraintLayouts, five Spaces, four
   * SimpleDraweeViews), so a swapped argument in bind's final call would still compile and bind
   * the wrong view.
   */
  private ActivityReadGoodsCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clData,
      @NonNull CoordinatorLayout clRoot, @NonNull ConstraintLayout clSignIn,
      @NonNull ConstraintLayout clUnlock, @NonNull ConstraintLayout clUpgrade,
      @NonNull SimpleDraweeView ivBanner, @NonNull SimpleDraweeView ivBanner2,
      @NonNull SimpleDraweeView ivBenefits, @NonNull ImageView ivClose,
      @NonNull ImageView ivReadGoods, @NonNull SimpleDraweeView ivUnLock,
      @NonNull FrameLayout llTitle, @NonNull RecyclerView rvGems, @NonNull RecyclerView rvReward,
      @NonNull NestedScrollView scrollView, @NonNull Space space, @NonNull Space spaceBenefit,
      @NonNull Space spaceGirl, @NonNull Space spaceReward, @NonNull Space spaceRewardBottom,
      @NonNull Toolbar toolbar, @NonNull CustomTextView tvBenefits,
      @NonNull CustomTextView tvExchangeGems, @NonNull CustomTextView tvMy,
      @NonNull CustomTextView tvNotice, @NonNull EventTextViewInScrollView tvReadGoodsCount,
      @NonNull CustomTextView tvSignInCount, @NonNull CustomTextView tvSignInReward,
      @NonNull CustomTextView tvTitle, @NonNull EventTextViewInScrollView tvUnlock,
      @NonNull CustomTextView tvUnlockAfterRecharge, @NonNull CustomTextView tvUpgrade,
      @NonNull View vBenefit, @NonNull View vReadGoodsWallet, @NonNull View vReward,
      @NonNull View vShadow, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clData = clData;
    this.clRoot = clRoot;
    this.clSignIn = clSignIn;
    this.clUnlock = clUnlock;
    this.clUpgrade = clUpgrade;
    this.ivBanner = ivBanner;
    this.ivBanner2 = ivBanner2;
    this.ivBenefits = ivBenefits;
    this.ivClose = ivClose;
    this.ivReadGoods = ivReadGoods;
    this.ivUnLock = ivUnLock;
    this.llTitle = llTitle;
    this.rvGems = rvGems;
    this.rvReward = rvReward;
    this.scrollView = scrollView;
    this.space = space;
    this.spaceBenefit = spaceBenefit;
    this.spaceGirl = spaceGirl;
    this.spaceReward = spaceReward;
    this.spaceRewardBottom = spaceRewardBottom;
    this.toolbar = toolbar;
    this.tvBenefits = tvBenefits;
    this.tvExchangeGems = tvExchangeGems;
    this.tvMy = tvMy;
    this.tvNotice = tvNotice;
    this.tvReadGoodsCount = tvReadGoodsCount;
    this.tvSignInCount = tvSignInCount;
    this.tvSignInReward = tvSignInReward;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
    this.tvUnlockAfterRecharge = tvUnlockAfterRecharge;
    this.tvUpgrade = tvUpgrade;
    this.vBenefit = vBenefit;
    this.vReadGoodsWallet = vReadGoodsWallet;
    this.vReward = vReward;
    this.vShadow = vShadow;
    this.vsError = vsError;
    // These five are found with findViewById on the root and are not part of bind's missing-view
    // check, so a layout without one of these ids leaves that field null instead of making bind
    // throw. findViewById also tests the root itself, while the lookups in bind search only the
    // root's descendants.
    this.clContinuous = rootView.findViewById(R.id.clContinuous);
    this.tvContinuousTitle = rootView.findViewById(R.id.tvContinuousTitle);
    this.tvContinuousDesc = rootView.findViewById(R.id.tvContinuousDesc);
    this.clCheckedIn = rootView.findViewById(R.id.clCheckedIn);
    this.clNotCheckIn = rootView.findViewById(R.id.clNotCheckIn);
  }

  /**
   * Does no lookup; every call returns the same root stored at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadGoodsCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadGoodsCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when parent is given, so that parent only supplies
    // layout params built from the root's layout attributes; attaching, if asked for, is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_read_goods_check_in, parent, false);
    // With attachToParent true and parent null, addView is called on null and throws
    // NullPointerException. Because bind runs after this, a layout missing a required view fails
    // only after its root may already have been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated elsewhere, provided it contains every required id and is itself a
   * ConstraintLayout. A ViewGroup of another type passes all the lookups but then fails with
   * ClassCastException at the cast in the return.
   */
  @NonNull
  public static ActivityReadGoodsCheckInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id before searching, so a break carries the id of the failed view out
    // of the block and no flag or nested ifs are needed. For example, if only clData is absent, id
    // holds R.id.clData when the break fires, and the message names clData even though appBar was
    // found.
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null for every id, so this first
      // check fails and the error names appBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clData;
      ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
      if (clData == null) {
        break missingId;
      }

      id = R.id.clRoot;
      CoordinatorLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.clSignIn;
      ConstraintLayout clSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSignIn == null) {
        break missingId;
      }

      id = R.id.clUnlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.clUpgrade;
      ConstraintLayout clUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (clUpgrade == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivBanner2;
      SimpleDraweeView ivBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner2 == null) {
        break missingId;
      }

      id = R.id.ivBenefits;
      SimpleDraweeView ivBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefits == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivReadGoods;
      ImageView ivReadGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivReadGoods == null) {
        break missingId;
      }

      id = R.id.ivUnLock;
      SimpleDraweeView ivUnLock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnLock == null) {
        break missingId;
      }

      id = R.id.llTitle;
      FrameLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvGems;
      RecyclerView rvGems = ViewBindings.findChildViewById(rootView, id);
      if (rvGems == null) {
        break missingId;
      }

      id = R.id.rvReward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.spaceBenefit;
      Space spaceBenefit = ViewBindings.findChildViewById(rootView, id);
      if (spaceBenefit == null) {
        break missingId;
      }

      id = R.id.spaceGirl;
      Space spaceGirl = ViewBindings.findChildViewById(rootView, id);
      if (spaceGirl == null) {
        break missingId;
      }

      id = R.id.spaceReward;
      Space spaceReward = ViewBindings.findChildViewById(rootView, id);
      if (spaceReward == null) {
        break missingId;
      }

      id = R.id.spaceRewardBottom;
      Space spaceRewardBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceRewardBottom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBenefits;
      CustomTextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      id = R.id.tvExchangeGems;
      CustomTextView tvExchangeGems = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeGems == null) {
        break missingId;
      }

      id = R.id.tvMy;
      CustomTextView tvMy = ViewBindings.findChildViewById(rootView, id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      CustomTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvReadGoodsCount;
      EventTextViewInScrollView tvReadGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGoodsCount == null) {
        break missingId;
      }

      id = R.id.tvSignInCount;
      CustomTextView tvSignInCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInCount == null) {
        break missingId;
      }

      id = R.id.tvSignInReward;
      CustomTextView tvSignInReward = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInReward == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      EventTextViewInScrollView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvUnlockAfterRecharge;
      CustomTextView tvUnlockAfterRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockAfterRecharge == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      CustomTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.vBenefit;
      View vBenefit = ViewBindings.findChildViewById(rootView, id);
      if (vBenefit == null) {
        break missingId;
      }

      id = R.id.vReadGoodsWallet;
      View vReadGoodsWallet = ViewBindings.findChildViewById(rootView, id);
      if (vReadGoodsWallet == null) {
        break missingId;
      }

      id = R.id.vReward;
      View vReward = ViewBindings.findChildViewById(rootView, id);
      if (vReward == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // Since an inflated stub is no longer in the tree, binding a root after vsError has been
      // inflated stops here.
      id = R.id.vsError;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Constructing the binding also runs the constructor's five unchecked findViewById lookups.
      // The argument order must match the constructor's parameter order.
      return new ActivityReadGoodsCheckInBinding((ConstraintLayout) rootView, appBar, clData,
          clRoot, clSignIn, clUnlock, clUpgrade, ivBanner, ivBanner2, ivBenefits, ivClose,
          ivReadGoods, ivUnLock, llTitle, rvGems, rvReward, scrollView, space, spaceBenefit,
          spaceGirl, spaceReward, spaceRewardBottom, toolbar, tvBenefits, tvExchangeGems, tvMy,
          tvNotice, tvReadGoodsCount, tvSignInCount, tvSignInReward, tvTitle, tvUnlock,
          tvUnlockAfterRecharge, tvUpgrade, vBenefit, vReadGoodsWallet, vReward, vShadow, vsError);
    }
    // getResourceName turns the numeric id back into its full name (package, type and entry), so
    // the message says which view the layout lacks. The failure surfaces as a
    // NullPointerException, not as an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated screen layout with a ConstraintLayout root in final references to fifteen of
 * its descendants, one of which is itself a nested binding rather than a view. Callers either call
 * inflate, which builds the view tree and hands it to bind, or call bind directly on a tree they
 * already have. bind looks each ID up in a fixed order and constructs the object only when every
 * lookup succeeds. The first missing ID ends the call with a NullPointerException that names that
 * resource. Nothing reassigns the fields after construction.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityRechargeDiscountBBinding implements ViewBinding {
  /**
   * Kept private, so callers reach it only through getRoot. bind casts it to ConstraintLayout only
   * after all child lookups have passed, so a root of another type fails at that point with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgLabel;

  @NonNull
  public final View bgTitle;

  /**
   * Not a view: this is the binding returned by LayoutRechargeDiscountBActivityBinding.bind for
   * the view with ID cl_activity, and its own fields reach that subtree.
   */
  @NonNull
  public final LayoutRechargeDiscountBActivityBinding clActivity;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPurchase;

  @NonNull
  public final LottieAnimationView lavBoxLottie;

  @NonNull
  public final LottieAnimationView lavBoxLottie2;

  @NonNull
  public final Space spaceSub;

  @NonNull
  public final CustomTextView tvExpire;

  @NonNull
  public final CustomTextView tvGet;

  @NonNull
  public final CustomTextView tvPurchaseResult;

  @NonNull
  public final CustomTextView tvPurchaseTitle;

  @NonNull
  public final CustomTextView tvTimer;

  @NonNull
  public final CustomTextView tvTitle;

  private ActivityRechargeDiscountBBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgLabel, @NonNull View bgTitle,
      @NonNull LayoutRechargeDiscountBActivityBinding clActivity, @NonNull ImageView ivBanner,
      @NonNull ImageView ivClose, @NonNull ImageView ivPurchase,
      @NonNull LottieAnimationView lavBoxLottie, @NonNull LottieAnimationView lavBoxLottie2,
      @NonNull Space spaceSub, @NonNull CustomTextView tvExpire, @NonNull CustomTextView tvGet,
      @NonNull CustomTextView tvPurchaseResult, @NonNull CustomTextView tvPurchaseTitle,
      @NonNull CustomTextView tvTimer, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.bgLabel = bgLabel;
    this.bgTitle = bgTitle;
    this.clActivity = clActivity;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.ivPurchase = ivPurchase;
    this.lavBoxLottie = lavBoxLottie;
    this.lavBoxLottie2 = lavBoxLottie2;
    this.spaceSub = spaceSub;
    this.tvExpire = tvExpire;
    this.tvGet = tvGet;
    this.tvPurchaseResult = tvPurchaseResult;
    this.tvPurchaseTitle = tvPurchaseTitle;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeDiscountBBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeDiscountBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout
    // parameters from parent without adding it. The add below runs only when attachToParent is
    // true, and bind sees the same root either way.
    View root = inflater.inflate(2131492962, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeDiscountBBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block is the single failure path. Each failed lookup breaks out with id still
    // holding the ID just tried, so the code after the block reports exactly that view. Reaching
    // the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.bg_label;
      // findChildViewById is generic, so each result is cast to the local's declared type on
      // assignment. A view that exists under the ID but has another type throws ClassCastException
      // instead of taking the missing-ID path.
      View bgLabel = ViewBindings.findChildViewById(rootView, id);
      if (bgLabel == null) {
        break missingId;
      }

      id = R.id.bg_title;
      View bgTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgTitle == null) {
        break missingId;
      }

      id = R.id.cl_activity;
      View clActivity = ViewBindings.findChildViewById(rootView, id);
      if (clActivity == null) {
        break missingId;
      }
      // The included layout is bound right after its view is found and before iv_banner is looked
      // up, so any exception from that bind leaves this method before the remaining IDs are
      // checked.
      LayoutRechargeDiscountBActivityBinding binding_clActivity = LayoutRechargeDiscountBActivityBinding.bind(clActivity);

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_purchase;
      ImageView ivPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = R.id.lav_box_lottie;
      LottieAnimationView lavBoxLottie = ViewBindings.findChildViewById(rootView, id);
      if (lavBoxLottie == null) {
        break missingId;
      }

      id = R.id.lav_box_lottie2;
      LottieAnimationView lavBoxLottie2 = ViewBindings.findChildViewById(rootView, id);
      if (lavBoxLottie2 == null) {
        break missingId;
      }

      id = R.id.space_sub;
      Space spaceSub = ViewBindings.findChildViewById(rootView, id);
      if (spaceSub == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      CustomTextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_get;
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_purchase_result;
      CustomTextView tvPurchaseResult = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseResult == null) {
        break missingId;
      }

      id = R.id.tv_purchase_title;
      CustomTextView tvPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      CustomTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityRechargeDiscountBBinding((ConstraintLayout) rootView, bgLabel, bgTitle,
          binding_clActivity, ivBanner, ivClose, ivPurchase, lavBoxLottie, lavBoxLottie2, spaceSub,
          tvExpire, tvGet, tvPurchaseResult, tvPurchaseTitle, tvTimer, tvTitle);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry. For example, if
    // bg_title were absent, the message would be "Missing required view with ID: " followed by a
    // name ending in id/bg_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

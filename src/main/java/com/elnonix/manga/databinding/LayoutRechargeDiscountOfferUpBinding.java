/*
 * Gives typed access to the views of the layout_recharge_discount_offer_up layout, whose
 * ConstraintLayout root holds seven ImageViews, eight CustomTextViews, two ConstraintLayout
 * children, a Group and a ViewFlipper. Callers either inflate the layout through one of the
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up all nineteen child ids in a fixed order. It builds the instance only when every one is
 * present, and the final fields then keep those references for the life of the object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and was checked for null in bind, so callers can read the fields without null checks.
 */
public final class LayoutRechargeDiscountOfferUpBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which returns it with its ConstraintLayout type rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAwardPremiumLock;

  @NonNull
  public final ConstraintLayout btnAwardPremiumUp;

  @NonNull
  public final ConstraintLayout btnAwardUp;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes the visibility of each
   * view it references in the layout.
   */
  @NonNull
  public final Group groupOther;

  @NonNull
  public final ImageView ivAwardArrow;

  @NonNull
  public final ImageView ivAwardPremiumUp;

  @NonNull
  public final ImageView ivAwardUp;

  @NonNull
  public final ImageView ivAwardUpInfo;

  @NonNull
  public final ImageView ivCloseUp;

  @NonNull
  public final ImageView ivTitleUp;

  @NonNull
  public final CustomTextView tvAwardOrginalUp;

  @NonNull
  public final CustomTextView tvAwardPremiumOriginal;

  @NonNull
  public final CustomTextView tvAwardPremiumPrice;

  @NonNull
  public final CustomTextView tvAwardPriceUp;

  @NonNull
  public final CustomTextView tvAwardPriceUpUs;

  @NonNull
  public final CustomTextView tvExpireUp;

  @NonNull
  public final CustomTextView tvRulesUp;

  @NonNull
  public final CustomTextView tvTimeUp;

  /**
   * Shows one child at a time. bind does not look up the children it flips between; they come from
   * the layout.
   */
  @NonNull
  public final ViewFlipper vFlipperUp;

  /**
   * Only stores references and does no lookups or checks, relying on bind to have found every view
   * first.
   */
  private LayoutRechargeDiscountOfferUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAwardPremiumLock, @NonNull ConstraintLayout btnAwardPremiumUp,
      @NonNull ConstraintLayout btnAwardUp, @NonNull Group groupOther,
      @NonNull ImageView ivAwardArrow, @NonNull ImageView ivAwardPremiumUp,
      @NonNull ImageView ivAwardUp, @NonNull ImageView ivAwardUpInfo, @NonNull ImageView ivCloseUp,
      @NonNull ImageView ivTitleUp, @NonNull CustomTextView tvAwardOrginalUp,
      @NonNull CustomTextView tvAwardPremiumOriginal, @NonNull CustomTextView tvAwardPremiumPrice,
      @NonNull CustomTextView tvAwardPriceUp, @NonNull CustomTextView tvAwardPriceUpUs,
      @NonNull CustomTextView tvExpireUp, @NonNull CustomTextView tvRulesUp,
      @NonNull CustomTextView tvTimeUp, @NonNull ViewFlipper vFlipperUp) {
    this.rootView = rootView;
    this.btnAwardPremiumLock = btnAwardPremiumLock;
    this.btnAwardPremiumUp = btnAwardPremiumUp;
    this.btnAwardUp = btnAwardUp;
    this.groupOther = groupOther;
    this.ivAwardArrow = ivAwardArrow;
    this.ivAwardPremiumUp = ivAwardPremiumUp;
    this.ivAwardUp = ivAwardUp;
    this.ivAwardUpInfo = ivAwardUpInfo;
    this.ivCloseUp = ivCloseUp;
    this.ivTitleUp = ivTitleUp;
    this.tvAwardOrginalUp = tvAwardOrginalUp;
    this.tvAwardPremiumOriginal = tvAwardPremiumOriginal;
    this.tvAwardPremiumPrice = tvAwardPremiumPrice;
    this.tvAwardPriceUp = tvAwardPriceUp;
    this.tvAwardPriceUpUs = tvAwardPriceUpUs;
    this.tvExpireUp = tvExpireUp;
    this.tvRulesUp = tvRulesUp;
    this.tvTimeUp = tvTimeUp;
    this.vFlipperUp = vFlipperUp;
  }

  /**
   * Returns the same object that bind received, cast to ConstraintLayout; this is the view to add
   * to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not turned into layout parameters, and
   * nothing is attached.
   */
  @NonNull
  public static LayoutRechargeDiscountOfferUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachRoot false even when attachToParent is true. The parent then only supplies
   * layout parameters for the root, and the attach happens in the separate step below. Either way
   * the result goes through bind, so a layout missing a required id fails here.
   */
  @NonNull
  public static LayoutRechargeDiscountOfferUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recharge_discount_offer_up, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with a null parent this call throws
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in field order and stops at the first id not found under rootView; any
   * later ids are never looked up. rootView must also be a ConstraintLayout, and that cast only
   * happens after all the lookups succeed.
   */
  @NonNull
  public static LayoutRechargeDiscountOfferUpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the exact view that failed.
      // For example, if tv_expire_up is absent, id still equals R.id.tv_expire_up when the break
      // runs.
      id = R.id.btn_award_premium_lock;
      ImageView btnAwardPremiumLock = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardPremiumLock == null) {
        break missingId;
      }

      id = R.id.btn_award_premium_up;
      ConstraintLayout btnAwardPremiumUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardPremiumUp == null) {
        break missingId;
      }

      id = R.id.btn_award_up;
      ConstraintLayout btnAwardUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAwardUp == null) {
        break missingId;
      }

      id = R.id.group_other;
      Group groupOther = ViewBindings.findChildViewById(rootView, id);
      if (groupOther == null) {
        break missingId;
      }

      id = R.id.iv_award_arrow;
      ImageView ivAwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAwardArrow == null) {
        break missingId;
      }

      id = R.id.iv_award_premium_up;
      ImageView ivAwardPremiumUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAwardPremiumUp == null) {
        break missingId;
      }

      id = R.id.iv_award_up;
      ImageView ivAwardUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAwardUp == null) {
        break missingId;
      }

      id = R.id.iv_award_up_info;
      ImageView ivAwardUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAwardUpInfo == null) {
        break missingId;
      }

      id = R.id.iv_close_up;
      ImageView ivCloseUp = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseUp == null) {
        break missingId;
      }

      id = R.id.iv_title_up;
      ImageView ivTitleUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleUp == null) {
        break missingId;
      }

      id = R.id.tv_award_orginal_up;
      CustomTextView tvAwardOrginalUp = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardOrginalUp == null) {
        break missingId;
      }

      id = R.id.tv_award_premium_original;
      CustomTextView tvAwardPremiumOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardPremiumOriginal == null) {
        break missingId;
      }

      id = R.id.tv_award_premium_price;
      CustomTextView tvAwardPremiumPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardPremiumPrice == null) {
        break missingId;
      }

      id = R.id.tv_award_price_up;
      CustomTextView tvAwardPriceUp = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardPriceUp == null) {
        break missingId;
      }

      id = R.id.tv_award_price_up_us;
      CustomTextView tvAwardPriceUpUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardPriceUpUs == null) {
        break missingId;
      }

      id = R.id.tv_expire_up;
      CustomTextView tvExpireUp = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireUp == null) {
        break missingId;
      }

      id = R.id.tv_rules_up;
      CustomTextView tvRulesUp = ViewBindings.findChildViewById(rootView, id);
      if (tvRulesUp == null) {
        break missingId;
      }

      id = R.id.tv_time_up;
      CustomTextView tvTimeUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUp == null) {
        break missingId;
      }

      id = R.id.v_flipper_up;
      ViewFlipper vFlipperUp = ViewBindings.findChildViewById(rootView, id);
      if (vFlipperUp == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. A root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutRechargeDiscountOfferUpBinding((ConstraintLayout) rootView,
          btnAwardPremiumLock, btnAwardPremiumUp, btnAwardUp, groupOther, ivAwardArrow,
          ivAwardPremiumUp, ivAwardUp, ivAwardUpInfo, ivCloseUp, ivTitleUp, tvAwardOrginalUp,
          tvAwardPremiumOriginal, tvAwardPremiumPrice, tvAwardPriceUp, tvAwardPriceUpUs, tvExpireUp,
          tvRulesUp, tvTimeUp, vFlipperUp);
    }
    // getResourceName returns the full name in the form package:type/entry, so a missing
    // tv_rules_up is reported with a name ending in id/tv_rules_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

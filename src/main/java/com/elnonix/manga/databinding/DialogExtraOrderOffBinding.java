/*
 * Gives typed access to the views of the dialog_extra_order_off layout, whose root is a
 * ConstraintLayout. Either inflate the layout through inflate, or wrap an existing view tree
 * through bind. Both paths end in bind, which looks up every child view by id in a fixed order. It
 * stops at the first view it cannot find and throws. The binding is built only when all lookups
 * succeed, so each public field is non-null once an instance exists.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.shimmer.FlashLightingView;
import com.elnonix.manga.view.ExtraGemsView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Every field is final and set once in the private constructor, so a binding instance keeps the
 * same view references for its whole life.
 */
public final class DialogExtraOrderOffBinding implements ViewBinding {
  /**
   * The top view passed to bind, cast to ConstraintLayout; getRoot returns it, and it is not
   * looked up by id like the other fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgGift;

  @NonNull
  public final View bgRewardGift;

  @NonNull
  public final View circleLeft;

  @NonNull
  public final View circleRight;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clReward;

  @NonNull
  public final ConstraintLayout clRewardGift;

  @NonNull
  public final FlashLightingView flashOffer;

  @NonNull
  public final ImageView ivBgGuide;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivRewardBg;

  @NonNull
  public final ImageView ivRewardGift;

  /**
   * Typed as plain View, not ImageView, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivRewardGiftMain;

  @NonNull
  public final ImageView ivStartGuide;

  @NonNull
  public final ImageView ivTitleGuide;

  @NonNull
  public final ImageView ivTitleReward;

  @NonNull
  public final ImageView line;

  @NonNull
  public final CustomTextView tvContentGuide;

  @NonNull
  public final CustomTextView tvContinue;

  @NonNull
  public final CustomTextView tvGiftCount;

  @NonNull
  public final CustomTextView tvGiftOriginalPrice;

  @NonNull
  public final CustomTextView tvGiftPrice;

  @NonNull
  public final CustomTextView tvOffer;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvProduct;

  @NonNull
  public final CustomTextView tvPurchaseLabel;

  @NonNull
  public final CustomTextView tvRewardOffer;

  @NonNull
  public final CustomTextView tvRules;

  @NonNull
  public final CustomTextView tvTimer;

  @NonNull
  public final CustomTextView tvTimerLabel;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * The only field typed as ExtraGemsView; bind assigns the looked-up view to this type, so the
   * layout's v_extra view must be of that type.
   */
  @NonNull
  public final ExtraGemsView vExtra;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private DialogExtraOrderOffBinding(@NonNull ConstraintLayout rootView, @NonNull View bgGift,
      @NonNull View bgRewardGift, @NonNull View circleLeft, @NonNull View circleRight,
      @NonNull ConstraintLayout clGuide, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clReward, @NonNull ConstraintLayout clRewardGift,
      @NonNull FlashLightingView flashOffer, @NonNull ImageView ivBgGuide,
      @NonNull ImageView ivClose, @NonNull ImageView ivGems, @NonNull ImageView ivGift,
      @NonNull ImageView ivLight, @NonNull ImageView ivRewardBg, @NonNull ImageView ivRewardGift,
      @NonNull View ivRewardGiftMain, @NonNull ImageView ivStartGuide,
      @NonNull ImageView ivTitleGuide, @NonNull ImageView ivTitleReward, @NonNull ImageView line,
      @NonNull CustomTextView tvContentGuide, @NonNull CustomTextView tvContinue,
      @NonNull CustomTextView tvGiftCount, @NonNull CustomTextView tvGiftOriginalPrice,
      @NonNull CustomTextView tvGiftPrice, @NonNull CustomTextView tvOffer,
      @NonNull CustomTextView tvPrice, @NonNull CustomTextView tvProduct,
      @NonNull CustomTextView tvPurchaseLabel, @NonNull CustomTextView tvRewardOffer,
      @NonNull CustomTextView tvRules, @NonNull CustomTextView tvTimer,
      @NonNull CustomTextView tvTimerLabel, @NonNull CustomTextView tvTitle,
      @NonNull ExtraGemsView vExtra) {
    this.rootView = rootView;
    this.bgGift = bgGift;
    this.bgRewardGift = bgRewardGift;
    this.circleLeft = circleLeft;
    this.circleRight = circleRight;
    this.clGuide = clGuide;
    this.clMain = clMain;
    this.clReward = clReward;
    this.clRewardGift = clRewardGift;
    this.flashOffer = flashOffer;
    this.ivBgGuide = ivBgGuide;
    this.ivClose = ivClose;
    this.ivGems = ivGems;
    this.ivGift = ivGift;
    this.ivLight = ivLight;
    this.ivRewardBg = ivRewardBg;
    this.ivRewardGift = ivRewardGift;
    this.ivRewardGiftMain = ivRewardGiftMain;
    this.ivStartGuide = ivStartGuide;
    this.ivTitleGuide = ivTitleGuide;
    this.ivTitleReward = ivTitleReward;
    this.line = line;
    this.tvContentGuide = tvContentGuide;
    this.tvContinue = tvContinue;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftOriginalPrice = tvGiftOriginalPrice;
    this.tvGiftPrice = tvGiftPrice;
    this.tvOffer = tvOffer;
    this.tvPrice = tvPrice;
    this.tvProduct = tvProduct;
    this.tvPurchaseLabel = tvPurchaseLabel;
    this.tvRewardOffer = tvRewardOffer;
    this.tvRules = tvRules;
    this.tvTimer = tvTimer;
    this.tvTimerLabel = tvTimerLabel;
    this.tvTitle = tvTitle;
    this.vExtra = vExtra;
  }

  /**
   * Returns the same root instance that bind received, which is what a caller adds to a window or
   * dialog.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root then gets no layout params
   * from a parent.
   */
  @NonNull
  public static DialogExtraOrderOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtraOrderOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true, so that attaching
    // happens in one place below; parent, when given, still supplies the layout params for the
    // root.
    View root = inflater.inflate(R.layout.dialog_extra_order_off, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException; with a null parent, pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as a direct bind call, so a layout missing a required id fails here
    // right after inflation.
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first id that is not found under rootView. Throws a
   * ClassCastException if rootView or a found view has a type other than the one its field
   * declares.
   */
  @NonNull
  public static DialogExtraOrderOffBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping construction and falling
    // through to the exception below.
    missingId: {
      id = R.id.bg_gift;
      // Looks for a view with this id below rootView and returns null when there is none; rootView
      // itself is not matched.
      View bgGift = ViewBindings.findChildViewById(rootView, id);
      if (bgGift == null) {
        break missingId;
      }

      id = R.id.bg_reward_gift;
      View bgRewardGift = ViewBindings.findChildViewById(rootView, id);
      if (bgRewardGift == null) {
        break missingId;
      }

      id = R.id.circle_left;
      View circleLeft = ViewBindings.findChildViewById(rootView, id);
      if (circleLeft == null) {
        break missingId;
      }

      id = R.id.circle_right;
      View circleRight = ViewBindings.findChildViewById(rootView, id);
      if (circleRight == null) {
        break missingId;
      }

      id = R.id.cl_guide;
      // The result is assigned straight to ConstraintLayout, so a view of another type under this
      // id causes a ClassCastException here, not a null.
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView, id);
      if (clGuide == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.cl_reward;
      ConstraintLayout clReward = ViewBindings.findChildViewById(rootView, id);
      if (clReward == null) {
        break missingId;
      }

      id = R.id.cl_reward_gift;
      ConstraintLayout clRewardGift = ViewBindings.findChildViewById(rootView, id);
      if (clRewardGift == null) {
        break missingId;
      }

      id = R.id.flash_offer;
      FlashLightingView flashOffer = ViewBindings.findChildViewById(rootView, id);
      if (flashOffer == null) {
        break missingId;
      }

      id = R.id.iv_bg_guide;
      ImageView ivBgGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivBgGuide == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg;
      ImageView ivRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg == null) {
        break missingId;
      }

      id = R.id.iv_reward_gift;
      ImageView ivRewardGift = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardGift == null) {
        break missingId;
      }

      id = R.id.iv_reward_gift_main;
      // The lookup accepts any View type here, matching the field's plain View type.
      View ivRewardGiftMain = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardGiftMain == null) {
        break missingId;
      }

      id = R.id.iv_start_guide;
      ImageView ivStartGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivStartGuide == null) {
        break missingId;
      }

      id = R.id.iv_title_guide;
      ImageView ivTitleGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleGuide == null) {
        break missingId;
      }

      id = R.id.iv_title_reward;
      ImageView ivTitleReward = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleReward == null) {
        break missingId;
      }

      id = R.id.line;
      // This view and the root field are both plain names; the id is looked up like every other
      // entry and gets no special handling.
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_content_guide;
      CustomTextView tvContentGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvContentGuide == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      CustomTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      CustomTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_gift_original_price;
      CustomTextView tvGiftOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      CustomTextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      CustomTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product;
      CustomTextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_purchase_label;
      CustomTextView tvPurchaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseLabel == null) {
        break missingId;
      }

      id = R.id.tv_reward_offer;
      CustomTextView tvRewardOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardOffer == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      CustomTextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      CustomTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_label;
      CustomTextView tvTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_extra;
      // Last lookup; reaching the return below means all ids were found in this order, from
      // bg_gift through v_extra.
      ExtraGemsView vExtra = ViewBindings.findChildViewById(rootView, id);
      if (vExtra == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the given root is not a ConstraintLayout, even
      // when every child was found.
      return new DialogExtraOrderOffBinding((ConstraintLayout) rootView, bgGift, bgRewardGift,
          circleLeft, circleRight, clGuide, clMain, clReward, clRewardGift, flashOffer, ivBgGuide,
          ivClose, ivGems, ivGift, ivLight, ivRewardBg, ivRewardGift, ivRewardGiftMain,
          ivStartGuide, ivTitleGuide, ivTitleReward, line, tvContentGuide, tvContinue, tvGiftCount,
          tvGiftOriginalPrice, tvGiftPrice, tvOffer, tvPrice, tvProduct, tvPurchaseLabel,
          tvRewardOffer, tvRules, tvTimer, tvTimerLabel, tvTitle, vExtra);
    }
    // Reached only through a break, so id is the first id that was not found. For example, if
    // tv_timer is absent, every earlier lookup succeeds and id stays at tv_timer's value.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name in the form package:type/entry, so the message ends with
    // something like id/tv_timer, after the package part.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns a scrollable screen layout into plain field references, so calling code can reach its
 * views without doing its own ID lookups. inflate creates the tree from a layout resource and
 * passes it to bind, and bind can also be called on a tree made elsewhere. The lookups run in a
 * fixed order, and on the first miss bind throws a NullPointerException naming that resource
 * instead of returning a partial binding. Unlike ActivityRechargeDiscountBBinding, it holds no
 * nested binding, only views.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Typed handles to one inflated layout whose root is a ScrollView. All fields are non-null and
 * fixed at construction. bind builds an instance only when all twenty-two listed views are found.
 */
public final class ActivityRechargeDiscountPremiumABinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to ScrollView, so call sites need
   * no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final ConstraintLayout clPayLayout;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as Fresco's SimpleDraweeView. bind's generic lookup casts to this type, so the view
   * under iv_content must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView ivContent;

  /**
   * ivInfo, vHolder and rlSub are typed only as View, so callers get just the View API on them,
   * whatever class the layout actually uses.
   */
  @NonNull
  public final View ivInfo;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final Space spaceTips;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final CustomTextView tvDesc;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvFirstMonth;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvLeftTime;

  @NonNull
  public final CustomTextView tvOriginalPrice;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvRules;

  @NonNull
  public final CustomTextView tvTips;

  @NonNull
  public final View vHolder;

  /**
   * Stored exactly as found under v_notice_flipper. This class never adds children to it or starts
   * it flipping.
   */
  @NonNull
  public final ViewFlipper vNoticeFlipper;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View rlSub;

  private ActivityRechargeDiscountPremiumABinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clPay, @NonNull ConstraintLayout clPayLayout,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView ivContent, @NonNull View ivInfo, @NonNull ImageView ivTitle,
      @NonNull Space spaceTips, @NonNull Space spaceTitle, @NonNull CustomTextView tvDesc,
      @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvFirstMonth,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvLeftTime,
      @NonNull CustomTextView tvOriginalPrice, @NonNull CustomTextView tvPrice,
      @NonNull CustomTextView tvRules, @NonNull CustomTextView tvTips, @NonNull View vHolder,
      @NonNull ViewFlipper vNoticeFlipper, @NonNull CustomTextView tvTitle, @NonNull View rlSub) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.clPayLayout = clPayLayout;
    this.clTop = clTop;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.ivInfo = ivInfo;
    this.ivTitle = ivTitle;
    this.spaceTips = spaceTips;
    this.spaceTitle = spaceTitle;
    this.tvDesc = tvDesc;
    this.tvExpireTime = tvExpireTime;
    this.tvFirstMonth = tvFirstMonth;
    this.tvLabel = tvLabel;
    this.tvLeftTime = tvLeftTime;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvRules = tvRules;
    this.tvTips = tvTips;
    this.vHolder = vHolder;
    this.vNoticeFlipper = vNoticeFlipper;
    this.tvTitle = tvTitle;
    this.rlSub = rlSub;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeDiscountPremiumABinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeDiscountPremiumABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout parameters. Attaching happens on the
    // next line, and only when attachToParent is true.
    View root = inflater.inflate(2131492963, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeDiscountPremiumABinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id holding the ID that failed. The
    // statements after the block turn that ID into the error message, so the return inside is
    // reached only when all twenty-two views are present.
    missingId: {
      id = R.id.cl_pay;
      // The generic lookup casts on assignment. A view found under cl_pay that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-ID error.
      ConstraintLayout clPay = ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.cl_pay_layout;
      ConstraintLayout clPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPayLayout == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content;
      SimpleDraweeView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_info;
      View ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.space_tips;
      Space spaceTips = ViewBindings.findChildViewById(rootView, id);
      if (spaceTips == null) {
        break missingId;
      }

      id = R.id.space_title;
      Space spaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      CustomTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_first_month;
      CustomTextView tvFirstMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMonth == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      CustomTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      CustomTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      CustomTextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_holder;
      View vHolder = ViewBindings.findChildViewById(rootView, id);
      if (vHolder == null) {
        break missingId;
      }

      id = R.id.v_notice_flipper;
      ViewFlipper vNoticeFlipper = ViewBindings.findChildViewById(rootView, id);
      if (vNoticeFlipper == null) {
        break missingId;
      }

      // tv_title and rl_sub are checked last. When several IDs are missing, the error names
      // whichever comes first in this sequence, so cl_pay would be reported before tv_title.
      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rl_sub;
      View rlSub = ViewBindings.findChildViewById(rootView, id);
      if (rlSub == null) {
        break missingId;
      }

      // The twenty-three arguments are positional and must follow the constructor's parameter
      // order. Three are ConstraintLayouts and ten are CustomTextViews, so swapping two of the
      // same type would still compile but point fields at the wrong views.
      return new ActivityRechargeDiscountPremiumABinding((ScrollView) rootView, clPay, clPayLayout,
          clTop, ivClose, ivContent, ivInfo, ivTitle, spaceTips, spaceTitle, tvDesc, tvExpireTime,
          tvFirstMonth, tvLabel, tvLeftTime, tvOriginalPrice, tvPrice, tvRules, tvTips, vHolder,
          vNoticeFlipper, tvTitle, rlSub);
    }
    // getResourceName gives a name of the form package:id/entry. For example, if tv_rules were
    // missing, the message would end in id/tv_rules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

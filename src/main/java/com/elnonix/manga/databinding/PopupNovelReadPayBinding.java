/*
 * Gives typed, final references to the views of the popup_novel_read_pay layout, whose root is a
 * ConstraintLayout. These include containers, two constraint Groups, image views including a
 * Fresco SimpleDraweeView, a SwitchCompat, many CustomTextViews, and a nested
 * LayoutToolbarReaderDarkBinding for the toolbar view. Both inflate overloads inflate the layout
 * and hand the root to bind, which resolves each id in a fixed order and stops at the first one
 * that is absent. Only when every lookup succeeds does bind call the private constructor, so a
 * constructed instance never holds a null field, and its final fields never change afterwards.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class PopupNovelReadPayBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also exposed as rlRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgGuideAutoUnlock;

  @NonNull
  public final ConstraintLayout clPayType;

  @NonNull
  public final View clickGuideAutoUnlock;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting it
   * shows or hides that set of views together; groupGuideAutoUnlock works the same way.
   */
  @NonNull
  public final Group groupAdUnlockTip;

  @NonNull
  public final Group groupGuideAutoUnlock;

  @NonNull
  public final ImageView ivAdUnlockTip;

  @NonNull
  public final ImageView ivAutoUnlock;

  /**
   * Typed as Fresco's SimpleDraweeView, unlike the plain ImageView fields ivAdUnlockTip and
   * ivAutoUnlock.
   */
  @NonNull
  public final SimpleDraweeView ivPremiumAd;

  @NonNull
  public final ConstraintLayout llPayMain;

  @NonNull
  public final RelativeLayout llTitle;

  /**
   * Not a View but a child binding: bind finds the view under ll_toolbar and passes it to
   * LayoutToolbarReaderDarkBinding.bind, so the toolbar's own views are reached through this
   * object.
   */
  @NonNull
  public final LayoutToolbarReaderDarkBinding llToolbar;

  @NonNull
  public final CustomTextView popupGuideAutoUnlock;

  @NonNull
  public final ConstraintLayout rlCoinsPrice;

  @NonNull
  public final ConstraintLayout rlGemsPrice;

  /**
   * Not found by id: bind casts rootView itself, so rlRoot and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final SwitchCompat swAutoUnlock;

  @NonNull
  public final CustomTextView tvAdUnlock;

  @NonNull
  public final CustomTextView tvAdUnlockTip;

  @NonNull
  public final CustomTextView tvAutoUnlock;

  /**
   * The coins and gems price blocks are parallel, each with four text views of the same roles:
   * discount, original price, price and total.
   */
  @NonNull
  public final CustomTextView tvCoinsDiscount;

  @NonNull
  public final CustomTextView tvCoinsOriginalPrice;

  @NonNull
  public final CustomTextView tvCoinsPrice;

  @NonNull
  public final CustomTextView tvCoinsTotal;

  @NonNull
  public final CustomTextView tvGemsDiscount;

  @NonNull
  public final CustomTextView tvGemsOriginalPrice;

  @NonNull
  public final CustomTextView tvGemsPrice;

  @NonNull
  public final CustomTextView tvGemsTotal;

  @NonNull
  public final CustomTextView tvGuideAutoUnlockLabel;

  @NonNull
  public final CustomTextView tvGuideAutoUnlockTitle;

  @NonNull
  public final CustomTextView tvUnlock;

  @NonNull
  public final CustomTextView tvUnlockChapter;

  /**
   * Private, so instances come only from bind, which passes every reference already checked as
   * non-null; the constructor only stores them.
   */
  private PopupNovelReadPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgGuideAutoUnlock, @NonNull ConstraintLayout clPayType,
      @NonNull View clickGuideAutoUnlock, @NonNull Group groupAdUnlockTip,
      @NonNull Group groupGuideAutoUnlock, @NonNull ImageView ivAdUnlockTip,
      @NonNull ImageView ivAutoUnlock, @NonNull SimpleDraweeView ivPremiumAd,
      @NonNull ConstraintLayout llPayMain, @NonNull RelativeLayout llTitle,
      @NonNull LayoutToolbarReaderDarkBinding llToolbar, @NonNull CustomTextView popupGuideAutoUnlock,
      @NonNull ConstraintLayout rlCoinsPrice, @NonNull ConstraintLayout rlGemsPrice,
      @NonNull ConstraintLayout rlRoot, @NonNull SwitchCompat swAutoUnlock,
      @NonNull CustomTextView tvAdUnlock, @NonNull CustomTextView tvAdUnlockTip,
      @NonNull CustomTextView tvAutoUnlock, @NonNull CustomTextView tvCoinsDiscount,
      @NonNull CustomTextView tvCoinsOriginalPrice, @NonNull CustomTextView tvCoinsPrice,
      @NonNull CustomTextView tvCoinsTotal, @NonNull CustomTextView tvGemsDiscount,
      @NonNull CustomTextView tvGemsOriginalPrice, @NonNull CustomTextView tvGemsPrice,
      @NonNull CustomTextView tvGemsTotal, @NonNull CustomTextView tvGuideAutoUnlockLabel,
      @NonNull CustomTextView tvGuideAutoUnlockTitle, @NonNull CustomTextView tvUnlock,
      @NonNull CustomTextView tvUnlockChapter) {
    this.rootView = rootView;
    this.bgGuideAutoUnlock = bgGuideAutoUnlock;
    this.clPayType = clPayType;
    this.clickGuideAutoUnlock = clickGuideAutoUnlock;
    this.groupAdUnlockTip = groupAdUnlockTip;
    this.groupGuideAutoUnlock = groupGuideAutoUnlock;
    this.ivAdUnlockTip = ivAdUnlockTip;
    this.ivAutoUnlock = ivAutoUnlock;
    this.ivPremiumAd = ivPremiumAd;
    this.llPayMain = llPayMain;
    this.llTitle = llTitle;
    this.llToolbar = llToolbar;
    this.popupGuideAutoUnlock = popupGuideAutoUnlock;
    this.rlCoinsPrice = rlCoinsPrice;
    this.rlGemsPrice = rlGemsPrice;
    this.rlRoot = rlRoot;
    this.swAutoUnlock = swAutoUnlock;
    this.tvAdUnlock = tvAdUnlock;
    this.tvAdUnlockTip = tvAdUnlockTip;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvCoinsDiscount = tvCoinsDiscount;
    this.tvCoinsOriginalPrice = tvCoinsOriginalPrice;
    this.tvCoinsPrice = tvCoinsPrice;
    this.tvCoinsTotal = tvCoinsTotal;
    this.tvGemsDiscount = tvGemsDiscount;
    this.tvGemsOriginalPrice = tvGemsOriginalPrice;
    this.tvGemsPrice = tvGemsPrice;
    this.tvGemsTotal = tvGemsTotal;
    this.tvGuideAutoUnlockLabel = tvGuideAutoUnlockLabel;
    this.tvGuideAutoUnlockTitle = tvGuideAutoUnlockTitle;
    this.tvUnlock = tvUnlock;
    this.tvUnlockChapter = tvUnlockChapter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the root's layout attributes are not resolved
   * against a container.
   */
  @NonNull
  public static PopupNovelReadPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNovelReadPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent, when given, only supplies LayoutParams. The addView call
    // attaches it afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_novel_read_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws while the view is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static PopupNovelReadPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so on break id names the view that was not found.
    // Because the order is fixed, only the first absent id is reported; for example, if both
    // cl_pay_type and tv_unlock are absent, the message names cl_pay_type.
    missingId: {
      id = R.id.bg_guide_auto_unlock;
      // findChildViewById looks the id up under rootView; the result is typed only by the local
      // variable, so a view of another class under this id fails with ClassCastException rather
      // than with the missing-view error.
      View bgGuideAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (bgGuideAutoUnlock == null) {
        break missingId;
      }

      id = R.id.cl_pay_type;
      ConstraintLayout clPayType = ViewBindings.findChildViewById(rootView, id);
      if (clPayType == null) {
        break missingId;
      }

      id = R.id.click_guide_auto_unlock;
      View clickGuideAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clickGuideAutoUnlock == null) {
        break missingId;
      }

      id = R.id.group_ad_unlock_tip;
      Group groupAdUnlockTip = ViewBindings.findChildViewById(rootView, id);
      if (groupAdUnlockTip == null) {
        break missingId;
      }

      id = R.id.group_guide_auto_unlock;
      Group groupGuideAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (groupGuideAutoUnlock == null) {
        break missingId;
      }

      id = R.id.iv_ad_unlock_tip;
      ImageView ivAdUnlockTip = ViewBindings.findChildViewById(rootView, id);
      if (ivAdUnlockTip == null) {
        break missingId;
      }

      id = R.id.iv_auto_unlock;
      ImageView ivAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoUnlock == null) {
        break missingId;
      }

      id = R.id.iv_premium_ad;
      SimpleDraweeView ivPremiumAd = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumAd == null) {
        break missingId;
      }

      id = R.id.ll_pay_main;
      ConstraintLayout llPayMain = ViewBindings.findChildViewById(rootView, id);
      if (llPayMain == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      View llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding at once; anything that call throws
      // propagates from here, before the lookups below run.
      LayoutToolbarReaderDarkBinding binding_llToolbar = LayoutToolbarReaderDarkBinding.bind(llToolbar);

      id = R.id.popup_guide_auto_unlock;
      CustomTextView popupGuideAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (popupGuideAutoUnlock == null) {
        break missingId;
      }

      id = R.id.rl_coins_price;
      ConstraintLayout rlCoinsPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlCoinsPrice == null) {
        break missingId;
      }

      id = R.id.rl_gems_price;
      ConstraintLayout rlGemsPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlGemsPrice == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, and the remaining ids are not checked.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.sw_auto_unlock;
      SwitchCompat swAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (swAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_ad_unlock;
      CustomTextView tvAdUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAdUnlock == null) {
        break missingId;
      }

      id = R.id.tv_ad_unlock_tip;
      CustomTextView tvAdUnlockTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdUnlockTip == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      CustomTextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_coins_discount;
      CustomTextView tvCoinsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsDiscount == null) {
        break missingId;
      }

      id = R.id.tv_coins_original_price;
      CustomTextView tvCoinsOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_coins_price;
      CustomTextView tvCoinsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsPrice == null) {
        break missingId;
      }

      id = R.id.tv_coins_total;
      CustomTextView tvCoinsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsTotal == null) {
        break missingId;
      }

      id = R.id.tv_gems_discount;
      CustomTextView tvGemsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsDiscount == null) {
        break missingId;
      }

      id = R.id.tv_gems_original_price;
      CustomTextView tvGemsOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_gems_price;
      CustomTextView tvGemsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsPrice == null) {
        break missingId;
      }

      id = R.id.tv_gems_total;
      CustomTextView tvGemsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsTotal == null) {
        break missingId;
      }

      id = R.id.tv_guide_auto_unlock_label;
      CustomTextView tvGuideAutoUnlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideAutoUnlockLabel == null) {
        break missingId;
      }

      id = R.id.tv_guide_auto_unlock_title;
      CustomTextView tvGuideAutoUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideAutoUnlockTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      CustomTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tv_unlock_chapter;
      CustomTextView tvUnlockChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockChapter == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share the type
      // CustomTextView, so a swapped pair would still compile but store the wrong views in the
      // fields.
      return new PopupNovelReadPayBinding((ConstraintLayout) rootView, bgGuideAutoUnlock,
          clPayType, clickGuideAutoUnlock, groupAdUnlockTip, groupGuideAutoUnlock, ivAdUnlockTip,
          ivAutoUnlock, ivPremiumAd, llPayMain, llTitle, binding_llToolbar, popupGuideAutoUnlock,
          rlCoinsPrice, rlGemsPrice, rlRoot, swAutoUnlock, tvAdUnlock, tvAdUnlockTip, tvAutoUnlock,
          tvCoinsDiscount, tvCoinsOriginalPrice, tvCoinsPrice, tvCoinsTotal, tvGemsDiscount,
          tvGemsOriginalPrice, tvGemsPrice, tvGemsTotal, tvGuideAutoUnlockLabel,
          tvGuideAutoUnlockTitle, tvUnlock, tvUnlockChapter);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message; this
    // line is reached only through a break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no throws clause; no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

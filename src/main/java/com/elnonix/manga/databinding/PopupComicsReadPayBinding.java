/*
 * Binds the views of the popup_comics_read_pay layout to typed, final fields so callers can reach
 * each view without repeated lookups. Callers can inflate the layout through either inflate
 * method, both of which end in bind, or call bind directly on a root that is already inflated.
 * bind looks up each required child by id in a fixed order and wraps the toolbar child in its own
 * binding. Only then does it call the private constructor, so an instance exists only when every
 * field has been found. If an id is absent, no instance is made and a NullPointerException naming
 * the first missing id is thrown instead.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds one reference per required view plus the root. The references are fixed at construction
 * and the class keeps no other state, so a binding stays tied to the view tree it was built from.
 * A freshly inflated tree needs a new binding from its own root.
 */
public final class PopupComicsReadPayBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. It is the same object stored in rlRoot,
   * because bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgAllCh;

  /**
   * Declared as plain View, so only the base View API is available through this field without a
   * further cast.
   */
  @NonNull
  public final View bgGuideAutoUnlock;

  @NonNull
  public final ImageView bgOneCh;

  @NonNull
  public final View bgWaitForFree;

  @NonNull
  public final ConstraintLayout clExchangeGems;

  @NonNull
  public final ConstraintLayout clPayType;

  @NonNull
  public final View clickGuideAutoUnlock;

  /**
   * ConstraintLayout Groups reference other views of the layout and apply their own visibility and
   * elevation to all of them together. Setting a group's visibility therefore overrides visibility
   * set on its members individually. The member ids are listed in the layout, not in this class.
   */
  @NonNull
  public final Group groupAdUnlockTip;

  @NonNull
  public final Group groupGuideAutoUnlock;

  @NonNull
  public final Group groupGuideBalance;

  @NonNull
  public final Group groupGuidePackage;

  @NonNull
  public final Group groupTab;

  @NonNull
  public final Group groupWaitForFree;

  @NonNull
  public final View guideBalance;

  @NonNull
  public final ImageView guideBalanceArrow;

  @NonNull
  public final CustomTextView guideBalanceClose;

  @NonNull
  public final CustomTextView guideBalanceLabel;

  @NonNull
  public final CustomTextView guideGemsTotal;

  @NonNull
  public final View guidePackage;

  @NonNull
  public final ImageView guidePackageArrow;

  @NonNull
  public final CustomTextView guidePackageClose;

  @NonNull
  public final CustomTextView guidePackageLabel;

  @NonNull
  public final CustomTextView guidePackageOff;

  @NonNull
  public final CustomTextView guidePackageTitle;

  @NonNull
  public final ImageView ivAdUnlockTip;

  @NonNull
  public final ImageView ivAutoUnlock;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGems;

  /**
   * A Fresco SimpleDraweeView, so images are given to it through Fresco's own calls such as
   * setImageURI rather than as a plain drawable.
   */
  @NonNull
  public final SimpleDraweeView ivPremiumAd;

  @NonNull
  public final ImageView ivWaitAccelerateCard;

  /**
   * Despite the iv prefix this is a LottieAnimationView, so Lottie's animation and playback calls
   * are available on it directly.
   */
  @NonNull
  public final LottieAnimationView ivWaitForFree;

  /**
   * Typed as ConstraintLayout despite the ll prefix; the field type follows the layout, not the
   * name.
   */
  @NonNull
  public final ConstraintLayout llPayMain;

  @NonNull
  public final RelativeLayout llTitle;

  /**
   * Not a View but the binding of the included toolbar, created in bind from the child found under
   * ll_toolbar. The toolbar's inner views are reached through this binding.
   */
  @NonNull
  public final LayoutToolbarReaderBinding llToolbar;

  /**
   * A standard ProgressBar, so its progress and max values are set directly on this field.
   */
  @NonNull
  public final ProgressBar pbWaitForFree;

  @NonNull
  public final CustomTextView popupGuideAutoUnlock;

  @NonNull
  public final ConstraintLayout rlBorrowTicketPrice;

  @NonNull
  public final ConstraintLayout rlCoinsPrice;

  @NonNull
  public final ConstraintLayout rlGemsPrice;

  @NonNull
  public final ConstraintLayout rlPermanentTicketPrice;

  /**
   * The root layout itself rather than a child. bind fills it by casting rootView, so rlRoot and
   * getRoot() return the same object, and changes through either affect the same view.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final ConstraintLayout rlSavingCard;

  /**
   * androidx.legacy Space views take up room in the layout without drawing anything.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceAllCh;

  @NonNull
  public final Space spaceOneCh;

  /**
   * A SwitchCompat, so its checked state is read and changed through the standard CompoundButton
   * calls on this field.
   */
  @NonNull
  public final SwitchCompat swAutoUnlock;

  @NonNull
  public final CustomTextView tvAdUnlock;

  @NonNull
  public final CustomTextView tvAdUnlockTip;

  @NonNull
  public final CustomTextView tvAllCh;

  @NonNull
  public final CustomTextView tvAutoUnlock;

  @NonNull
  public final CustomTextView tvBorrowTicketPrice;

  @NonNull
  public final CustomTextView tvBorrowTicketTotal;

  @NonNull
  public final CustomTextView tvCoinsDiscount;

  @NonNull
  public final CustomTextView tvCoinsOriginalPrice;

  @NonNull
  public final CustomTextView tvCoinsPrice;

  @NonNull
  public final CustomTextView tvCoinsTotal;

  @NonNull
  public final CustomTextView tvDiscountTip;

  @NonNull
  public final CustomTextView tvExchangeGems;

  @NonNull
  public final CustomTextView tvGemsCount;

  @NonNull
  public final CustomTextView tvGemsDiscount;

  @NonNull
  public final CustomTextView tvGemsOriginalPrice;

  @NonNull
  public final CustomTextView tvGemsPrice;

  @NonNull
  public final CustomTextView tvGemsTotal;

  @NonNull
  public final CustomTextView tvGemsTotalCount;

  @NonNull
  public final CustomTextView tvGuideAutoUnlockLabel;

  @NonNull
  public final CustomTextView tvGuideAutoUnlockTitle;

  @NonNull
  public final CustomTextView tvOneCh;

  @NonNull
  public final CustomTextView tvPermanentTicketPrice;

  @NonNull
  public final CustomTextView tvPermanentTicketTotal;

  @NonNull
  public final CustomTextView tvSavingCard;

  @NonNull
  public final CustomTextView tvUnlock;

  @NonNull
  public final CustomTextView tvUnlockChapter;

  @NonNull
  public final CustomTextView tvWaitAccelerateCardTips;

  @NonNull
  public final CustomTextView tvWaitForFreeTime;

  @NonNull
  public final CustomTextView tvWaitForFreeTitle;

  @NonNull
  public final View vTab;

  /**
   * Private, so bind is the only way to create an instance. Each argument is stored in the field
   * of the same name. Parameter order must stay matched to the single call in bind: many
   * neighbouring parameters share a type (CustomTextView, ConstraintLayout, Group), so a swap
   * would still compile but bind views to the wrong fields.
   */
  private PopupComicsReadPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgAllCh,
      @NonNull View bgGuideAutoUnlock, @NonNull ImageView bgOneCh, @NonNull View bgWaitForFree,
      @NonNull ConstraintLayout clExchangeGems, @NonNull ConstraintLayout clPayType,
      @NonNull View clickGuideAutoUnlock, @NonNull Group groupAdUnlockTip,
      @NonNull Group groupGuideAutoUnlock, @NonNull Group groupGuideBalance,
      @NonNull Group groupGuidePackage, @NonNull Group groupTab, @NonNull Group groupWaitForFree,
      @NonNull View guideBalance, @NonNull ImageView guideBalanceArrow,
      @NonNull CustomTextView guideBalanceClose, @NonNull CustomTextView guideBalanceLabel,
      @NonNull CustomTextView guideGemsTotal, @NonNull View guidePackage,
      @NonNull ImageView guidePackageArrow, @NonNull CustomTextView guidePackageClose,
      @NonNull CustomTextView guidePackageLabel, @NonNull CustomTextView guidePackageOff,
      @NonNull CustomTextView guidePackageTitle, @NonNull ImageView ivAdUnlockTip,
      @NonNull ImageView ivAutoUnlock, @NonNull ImageView ivClose, @NonNull ImageView ivGems,
      @NonNull SimpleDraweeView ivPremiumAd, @NonNull ImageView ivWaitAccelerateCard,
      @NonNull LottieAnimationView ivWaitForFree, @NonNull ConstraintLayout llPayMain,
      @NonNull RelativeLayout llTitle, @NonNull LayoutToolbarReaderBinding llToolbar,
      @NonNull ProgressBar pbWaitForFree, @NonNull CustomTextView popupGuideAutoUnlock,
      @NonNull ConstraintLayout rlBorrowTicketPrice, @NonNull ConstraintLayout rlCoinsPrice,
      @NonNull ConstraintLayout rlGemsPrice, @NonNull ConstraintLayout rlPermanentTicketPrice,
      @NonNull ConstraintLayout rlRoot, @NonNull ConstraintLayout rlSavingCard,
      @NonNull Space space, @NonNull Space spaceAllCh, @NonNull Space spaceOneCh,
      @NonNull SwitchCompat swAutoUnlock, @NonNull CustomTextView tvAdUnlock,
      @NonNull CustomTextView tvAdUnlockTip, @NonNull CustomTextView tvAllCh,
      @NonNull CustomTextView tvAutoUnlock, @NonNull CustomTextView tvBorrowTicketPrice,
      @NonNull CustomTextView tvBorrowTicketTotal, @NonNull CustomTextView tvCoinsDiscount,
      @NonNull CustomTextView tvCoinsOriginalPrice, @NonNull CustomTextView tvCoinsPrice,
      @NonNull CustomTextView tvCoinsTotal, @NonNull CustomTextView tvDiscountTip,
      @NonNull CustomTextView tvExchangeGems, @NonNull CustomTextView tvGemsCount,
      @NonNull CustomTextView tvGemsDiscount, @NonNull CustomTextView tvGemsOriginalPrice,
      @NonNull CustomTextView tvGemsPrice, @NonNull CustomTextView tvGemsTotal,
      @NonNull CustomTextView tvGemsTotalCount, @NonNull CustomTextView tvGuideAutoUnlockLabel,
      @NonNull CustomTextView tvGuideAutoUnlockTitle, @NonNull CustomTextView tvOneCh,
      @NonNull CustomTextView tvPermanentTicketPrice,
      @NonNull CustomTextView tvPermanentTicketTotal, @NonNull CustomTextView tvSavingCard,
      @NonNull CustomTextView tvUnlock, @NonNull CustomTextView tvUnlockChapter,
      @NonNull CustomTextView tvWaitAccelerateCardTips, @NonNull CustomTextView tvWaitForFreeTime,
      @NonNull CustomTextView tvWaitForFreeTitle, @NonNull View vTab) {
    // No null checks here; non-null values are guaranteed by the lookups in bind that run before
    // this constructor is called.
    this.rootView = rootView;
    this.bgAllCh = bgAllCh;
    this.bgGuideAutoUnlock = bgGuideAutoUnlock;
    this.bgOneCh = bgOneCh;
    this.bgWaitForFree = bgWaitForFree;
    this.clExchangeGems = clExchangeGems;
    this.clPayType = clPayType;
    this.clickGuideAutoUnlock = clickGuideAutoUnlock;
    this.groupAdUnlockTip = groupAdUnlockTip;
    this.groupGuideAutoUnlock = groupGuideAutoUnlock;
    this.groupGuideBalance = groupGuideBalance;
    this.groupGuidePackage = groupGuidePackage;
    this.groupTab = groupTab;
    this.groupWaitForFree = groupWaitForFree;
    this.guideBalance = guideBalance;
    this.guideBalanceArrow = guideBalanceArrow;
    this.guideBalanceClose = guideBalanceClose;
    this.guideBalanceLabel = guideBalanceLabel;
    this.guideGemsTotal = guideGemsTotal;
    this.guidePackage = guidePackage;
    this.guidePackageArrow = guidePackageArrow;
    this.guidePackageClose = guidePackageClose;
    this.guidePackageLabel = guidePackageLabel;
    this.guidePackageOff = guidePackageOff;
    this.guidePackageTitle = guidePackageTitle;
    this.ivAdUnlockTip = ivAdUnlockTip;
    this.ivAutoUnlock = ivAutoUnlock;
    this.ivClose = ivClose;
    this.ivGems = ivGems;
    this.ivPremiumAd = ivPremiumAd;
    this.ivWaitAccelerateCard = ivWaitAccelerateCard;
    this.ivWaitForFree = ivWaitForFree;
    this.llPayMain = llPayMain;
    this.llTitle = llTitle;
    // Stores the nested toolbar binding, not the raw included view that bind looked up.
    this.llToolbar = llToolbar;
    this.pbWaitForFree = pbWaitForFree;
    this.popupGuideAutoUnlock = popupGuideAutoUnlock;
    this.rlBorrowTicketPrice = rlBorrowTicketPrice;
    this.rlCoinsPrice = rlCoinsPrice;
    this.rlGemsPrice = rlGemsPrice;
    this.rlPermanentTicketPrice = rlPermanentTicketPrice;
    // Receives the same object that was passed as rootView, cast once in bind.
    this.rlRoot = rlRoot;
    this.rlSavingCard = rlSavingCard;
    this.space = space;
    this.spaceAllCh = spaceAllCh;
    this.spaceOneCh = spaceOneCh;
    this.swAutoUnlock = swAutoUnlock;
    this.tvAdUnlock = tvAdUnlock;
    this.tvAdUnlockTip = tvAdUnlockTip;
    this.tvAllCh = tvAllCh;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvBorrowTicketPrice = tvBorrowTicketPrice;
    this.tvBorrowTicketTotal = tvBorrowTicketTotal;
    this.tvCoinsDiscount = tvCoinsDiscount;
    this.tvCoinsOriginalPrice = tvCoinsOriginalPrice;
    this.tvCoinsPrice = tvCoinsPrice;
    this.tvCoinsTotal = tvCoinsTotal;
    this.tvDiscountTip = tvDiscountTip;
    this.tvExchangeGems = tvExchangeGems;
    this.tvGemsCount = tvGemsCount;
    this.tvGemsDiscount = tvGemsDiscount;
    this.tvGemsOriginalPrice = tvGemsOriginalPrice;
    this.tvGemsPrice = tvGemsPrice;
    this.tvGemsTotal = tvGemsTotal;
    this.tvGemsTotalCount = tvGemsTotalCount;
    this.tvGuideAutoUnlockLabel = tvGuideAutoUnlockLabel;
    this.tvGuideAutoUnlockTitle = tvGuideAutoUnlockTitle;
    this.tvOneCh = tvOneCh;
    this.tvPermanentTicketPrice = tvPermanentTicketPrice;
    this.tvPermanentTicketTotal = tvPermanentTicketTotal;
    this.tvSavingCard = tvSavingCard;
    this.tvUnlock = tvUnlock;
    this.tvUnlockChapter = tvUnlockChapter;
    this.tvWaitAccelerateCardTips = tvWaitAccelerateCardTips;
    this.tvWaitForFreeTime = tvWaitForFreeTime;
    this.tvWaitForFreeTitle = tvWaitForFreeTitle;
    this.vTab = vTab;
  }

  /**
   * Satisfies ViewBinding by returning the outermost view, typed as ConstraintLayout; this is the
   * view to place in a window or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the inflater has no
   * container to build layout params from, so the layout_ size attributes on the layout's root are
   * not applied until the caller adds the root to a container with params of its own.
   */
  @NonNull
  public static PopupComicsReadPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, if asked, adds the root afterwards with addView.
   * Passing parent to the inflater still lets it build the root's layout params from the parent's
   * type. When attachToParent is true, parent must be non-null because it is used directly.
   */
  @NonNull
  public static PopupComicsReadPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes the inflater return the layout's own root rather than
    // parent, which is the view bind needs as its argument.
    View root = inflater.inflate(R.layout.popup_comics_read_pay, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root as the view handed to bind. addView keeps the layout
      // params the inflater created from parent.
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached. If bind throws when attachToParent is
    // true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as the one returned by inflate. Each
   * required id is looked up below rootView in field order. The first lookup that returns null
   * leaves the labeled block, and the code after the block reports that id.
   */
  @NonNull
  public static PopupComicsReadPayBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // Labeled block used as a single failure exit. Each failed check breaks to the error code
    // after the block, while success returns from inside it, so control leaves the block without
    // returning only through a break.
    missingId: {
      id = R.id.bg_all_ch;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing has this id. Its generic result is cast to the
      // declared type at this assignment.
      ImageView bgAllCh = ViewBindings.findChildViewById(rootView, id);
      // Example: if bg_all_ch is absent, this break skips every later lookup and the exception
      // names bg_all_ch, even if other ids are also absent.
      if (bgAllCh == null) {
        break missingId;
      }

      id = R.id.bg_guide_auto_unlock;
      View bgGuideAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (bgGuideAutoUnlock == null) {
        break missingId;
      }

      id = R.id.bg_one_ch;
      ImageView bgOneCh = ViewBindings.findChildViewById(rootView, id);
      if (bgOneCh == null) {
        break missingId;
      }

      id = R.id.bg_wait_for_free;
      View bgWaitForFree = ViewBindings.findChildViewById(rootView, id);
      if (bgWaitForFree == null) {
        break missingId;
      }

      id = R.id.cl_exchange_gems;
      ConstraintLayout clExchangeGems = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeGems == null) {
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

      id = R.id.group_guide_balance;
      Group groupGuideBalance = ViewBindings.findChildViewById(rootView, id);
      if (groupGuideBalance == null) {
        break missingId;
      }

      id = R.id.group_guide_package;
      Group groupGuidePackage = ViewBindings.findChildViewById(rootView, id);
      if (groupGuidePackage == null) {
        break missingId;
      }

      id = R.id.group_tab;
      Group groupTab = ViewBindings.findChildViewById(rootView, id);
      if (groupTab == null) {
        break missingId;
      }

      id = R.id.group_wait_for_free;
      Group groupWaitForFree = ViewBindings.findChildViewById(rootView, id);
      if (groupWaitForFree == null) {
        break missingId;
      }

      id = R.id.guide_balance;
      View guideBalance = ViewBindings.findChildViewById(rootView, id);
      if (guideBalance == null) {
        break missingId;
      }

      id = R.id.guide_balance_arrow;
      ImageView guideBalanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (guideBalanceArrow == null) {
        break missingId;
      }

      id = R.id.guide_balance_close;
      CustomTextView guideBalanceClose = ViewBindings.findChildViewById(rootView, id);
      if (guideBalanceClose == null) {
        break missingId;
      }

      id = R.id.guide_balance_label;
      CustomTextView guideBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (guideBalanceLabel == null) {
        break missingId;
      }

      id = R.id.guide_gems_total;
      CustomTextView guideGemsTotal = ViewBindings.findChildViewById(rootView, id);
      if (guideGemsTotal == null) {
        break missingId;
      }

      id = R.id.guide_package;
      View guidePackage = ViewBindings.findChildViewById(rootView, id);
      if (guidePackage == null) {
        break missingId;
      }

      id = R.id.guide_package_arrow;
      ImageView guidePackageArrow = ViewBindings.findChildViewById(rootView, id);
      if (guidePackageArrow == null) {
        break missingId;
      }

      id = R.id.guide_package_close;
      CustomTextView guidePackageClose = ViewBindings.findChildViewById(rootView, id);
      if (guidePackageClose == null) {
        break missingId;
      }

      id = R.id.guide_package_label;
      CustomTextView guidePackageLabel = ViewBindings.findChildViewById(rootView, id);
      if (guidePackageLabel == null) {
        break missingId;
      }

      id = R.id.guide_package_off;
      CustomTextView guidePackageOff = ViewBindings.findChildViewById(rootView, id);
      if (guidePackageOff == null) {
        break missingId;
      }

      id = R.id.guide_package_title;
      CustomTextView guidePackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidePackageTitle == null) {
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

      // The cast to SimpleDraweeView happens at this assignment, so the layout must use that class
      // under iv_premium_ad.
      id = R.id.iv_premium_ad;
      SimpleDraweeView ivPremiumAd = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumAd == null) {
        break missingId;
      }

      id = R.id.iv_wait_accelerate_card;
      ImageView ivWaitAccelerateCard = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitAccelerateCard == null) {
        break missingId;
      }

      id = R.id.iv_wait_for_free;
      // The layout must supply a LottieAnimationView here; a plain ImageView under this id would
      // fail the cast.
      LottieAnimationView ivWaitForFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitForFree == null) {
        break missingId;
      }

      id = R.id.ll_pay_main;
      ConstraintLayout llPayMain = ViewBindings.findChildViewById(rootView, id);
      if (llPayMain == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // Typed as RelativeLayout, unlike the ConstraintLayout containers around it, because the
      // field type follows the view's class in the layout.
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      // Looked up as a plain View because only its binding is kept. The null check must come
      // before the nested bind call, which receives this view as its root.
      View llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }
      // Binds the included toolbar's own children before the remaining lookups run. If that call
      // throws, the exception leaves this method before the later ids are checked and does not go
      // through the missing-id message below.
      LayoutToolbarReaderBinding binding_llToolbar = LayoutToolbarReaderBinding.bind(llToolbar);

      id = R.id.pb_wait_for_free;
      ProgressBar pbWaitForFree = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitForFree == null) {
        break missingId;
      }

      id = R.id.popup_guide_auto_unlock;
      CustomTextView popupGuideAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (popupGuideAutoUnlock == null) {
        break missingId;
      }

      id = R.id.rl_borrow_ticket_price;
      ConstraintLayout rlBorrowTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlBorrowTicketPrice == null) {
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

      id = R.id.rl_permanent_ticket_price;
      ConstraintLayout rlPermanentTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlPermanentTicketPrice == null) {
        break missingId;
      }

      // Not a lookup: the field is filled from the root itself, and findChildViewById could not
      // return it because it searches only below rootView. A root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-id message.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_saving_card;
      ConstraintLayout rlSavingCard = ViewBindings.findChildViewById(rootView, id);
      if (rlSavingCard == null) {
        break missingId;
      }

      id = R.id.space;
      // Both Space types come from androidx.legacy, so the layout must use that class and not
      // android.widget.Space under these ids.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space_all_ch;
      Space spaceAllCh = ViewBindings.findChildViewById(rootView, id);
      if (spaceAllCh == null) {
        break missingId;
      }

      id = R.id.space_one_ch;
      Space spaceOneCh = ViewBindings.findChildViewById(rootView, id);
      if (spaceOneCh == null) {
        break missingId;
      }

      id = R.id.sw_auto_unlock;
      // Cast to SwitchCompat, so the layout must use the AppCompat switch here and not the
      // framework Switch.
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

      id = R.id.tv_all_ch;
      CustomTextView tvAllCh = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCh == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      CustomTextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_borrow_ticket_price;
      CustomTextView tvBorrowTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBorrowTicketPrice == null) {
        break missingId;
      }

      id = R.id.tv_borrow_ticket_total;
      CustomTextView tvBorrowTicketTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBorrowTicketTotal == null) {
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

      id = R.id.tv_discount_tip;
      CustomTextView tvDiscountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTip == null) {
        break missingId;
      }

      id = R.id.tv_exchange_gems;
      CustomTextView tvExchangeGems = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeGems == null) {
        break missingId;
      }

      id = R.id.tv_gems_count;
      CustomTextView tvGemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsCount == null) {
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

      id = R.id.tv_gems_total_count;
      CustomTextView tvGemsTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsTotalCount == null) {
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

      id = R.id.tv_one_ch;
      CustomTextView tvOneCh = ViewBindings.findChildViewById(rootView, id);
      if (tvOneCh == null) {
        break missingId;
      }

      id = R.id.tv_permanent_ticket_price;
      CustomTextView tvPermanentTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPermanentTicketPrice == null) {
        break missingId;
      }

      id = R.id.tv_permanent_ticket_total;
      CustomTextView tvPermanentTicketTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPermanentTicketTotal == null) {
        break missingId;
      }

      id = R.id.tv_saving_card;
      CustomTextView tvSavingCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingCard == null) {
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

      id = R.id.tv_wait_accelerate_card_tips;
      CustomTextView tvWaitAccelerateCardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitAccelerateCardTips == null) {
        break missingId;
      }

      id = R.id.tv_wait_for_free_time;
      CustomTextView tvWaitForFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitForFreeTime == null) {
        break missingId;
      }

      id = R.id.tv_wait_for_free_title;
      CustomTextView tvWaitForFreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitForFreeTitle == null) {
        break missingId;
      }

      id = R.id.v_tab;
      // Last required lookup. Once it passes, every field has a non-null value and the constructor
      // call below can no longer see a missing view.
      View vTab = ViewBindings.findChildViewById(rootView, id);
      if (vTab == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The argument order mirrors the constructor's
      // parameter list. The cast root is passed first as rootView and again as rlRoot, and the
      // toolbar is passed as its binding rather than its view.
      return new PopupComicsReadPayBinding((ConstraintLayout) rootView, bgAllCh, bgGuideAutoUnlock,
          bgOneCh, bgWaitForFree, clExchangeGems, clPayType, clickGuideAutoUnlock, groupAdUnlockTip,
          groupGuideAutoUnlock, groupGuideBalance, groupGuidePackage, groupTab, groupWaitForFree,
          guideBalance, guideBalanceArrow, guideBalanceClose, guideBalanceLabel, guideGemsTotal,
          guidePackage, guidePackageArrow, guidePackageClose, guidePackageLabel, guidePackageOff,
          guidePackageTitle, ivAdUnlockTip, ivAutoUnlock, ivClose, ivGems, ivPremiumAd,
          ivWaitAccelerateCard, ivWaitForFree, llPayMain, llTitle, binding_llToolbar,
          pbWaitForFree, popupGuideAutoUnlock, rlBorrowTicketPrice, rlCoinsPrice, rlGemsPrice,
          rlPermanentTicketPrice, rlRoot, rlSavingCard, space, spaceAllCh, spaceOneCh,
          swAutoUnlock, tvAdUnlock, tvAdUnlockTip, tvAllCh, tvAutoUnlock, tvBorrowTicketPrice,
          tvBorrowTicketTotal, tvCoinsDiscount, tvCoinsOriginalPrice, tvCoinsPrice, tvCoinsTotal,
          tvDiscountTip, tvExchangeGems, tvGemsCount, tvGemsDiscount, tvGemsOriginalPrice,
          tvGemsPrice, tvGemsTotal, tvGemsTotalCount, tvGuideAutoUnlockLabel, tvGuideAutoUnlockTitle,
          tvOneCh, tvPermanentTicketPrice, tvPermanentTicketTotal, tvSavingCard, tvUnlock,
          tvUnlockChapter, tvWaitAccelerateCardTips, tvWaitForFreeTime, tvWaitForFreeTitle, vTab);
    }
    // Runs only after a break, with id still set to the failed lookup. getResourceName turns the
    // numeric id into its package:type/entry name, so the message shows the layout id rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding. The
    // message is the fixed prefix joined by concat to the resource name of the first missing view
    // in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

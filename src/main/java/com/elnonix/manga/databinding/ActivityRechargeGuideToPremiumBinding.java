/*
 * Holds typed references to every id-bearing view of the activity_recharge_guide_to_premium
 * layout, so callers use fields instead of repeated lookups. An instance is built in three steps.
 * inflate builds the view tree, bind resolves each required id under the root and throws if one is
 * absent, and the private constructor only stores the results. All fields are final and non-null,
 * so a binding stays tied to the one view tree it was built from, and a fresh inflation needs a
 * fresh binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Besides these references and the root it keeps no state, and no method changes the fields after
 * construction.
 */
public final class ActivityRechargeGuideToPremiumBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot; bind requires it
   * to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgGiftB;

  @NonNull
  public final View bgLabel;

  @NonNull
  public final View bgTitle;

  /**
   * A ConstraintLayout nested inside the root. Changing its visibility applies to every view
   * inside it at once.
   */
  @NonNull
  public final ConstraintLayout clGiftContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGiftB;

  @NonNull
  public final ImageView ivPurchase;

  @NonNull
  public final ImageView line;

  /**
   * A Space draws nothing, so this reference is only useful for reading or changing its size or
   * visibility.
   */
  @NonNull
  public final Space spaceSub;

  @NonNull
  public final CustomTextView tvDesc;

  @NonNull
  public final CustomTextView tvGiftOriginalPriceB;

  @NonNull
  public final CustomTextView tvGiftPriceB;

  @NonNull
  public final CustomTextView tvGiftTitleA;

  @NonNull
  public final CustomTextView tvGiftTitleB;

  @NonNull
  public final CustomTextView tvGiftTotalCountA;

  @NonNull
  public final CustomTextView tvGiftTotalCountB;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvOfferB;

  @NonNull
  public final CustomTextView tvPurchaseResult;

  @NonNull
  public final CustomTextView tvPurchaseTitle;

  @NonNull
  public final CustomTextView tvSub;

  @NonNull
  public final CustomTextView tvTimerA;

  @NonNull
  public final CustomTextView tvTimerB;

  @NonNull
  public final CustomTextView tvTimerLabelA;

  @NonNull
  public final CustomTextView tvTimerLabelB;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor does no checks of its own.
   */
  private ActivityRechargeGuideToPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgGiftB, @NonNull View bgLabel, @NonNull View bgTitle,
      @NonNull ConstraintLayout clGiftContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ivGiftB, @NonNull ImageView ivPurchase, @NonNull ImageView line,
      @NonNull Space spaceSub, @NonNull CustomTextView tvDesc,
      @NonNull CustomTextView tvGiftOriginalPriceB, @NonNull CustomTextView tvGiftPriceB,
      @NonNull CustomTextView tvGiftTitleA, @NonNull CustomTextView tvGiftTitleB,
      @NonNull CustomTextView tvGiftTotalCountA, @NonNull CustomTextView tvGiftTotalCountB,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvOfferB,
      @NonNull CustomTextView tvPurchaseResult, @NonNull CustomTextView tvPurchaseTitle,
      @NonNull CustomTextView tvSub, @NonNull CustomTextView tvTimerA,
      @NonNull CustomTextView tvTimerB, @NonNull CustomTextView tvTimerLabelA,
      @NonNull CustomTextView tvTimerLabelB) {
    this.rootView = rootView;
    this.bgGiftB = bgGiftB;
    this.bgLabel = bgLabel;
    this.bgTitle = bgTitle;
    this.clGiftContainer = clGiftContainer;
    this.ivClose = ivClose;
    this.ivGiftB = ivGiftB;
    this.ivPurchase = ivPurchase;
    this.line = line;
    this.spaceSub = spaceSub;
    this.tvDesc = tvDesc;
    this.tvGiftOriginalPriceB = tvGiftOriginalPriceB;
    this.tvGiftPriceB = tvGiftPriceB;
    this.tvGiftTitleA = tvGiftTitleA;
    this.tvGiftTitleB = tvGiftTitleB;
    this.tvGiftTotalCountA = tvGiftTotalCountA;
    this.tvGiftTotalCountB = tvGiftTotalCountB;
    this.tvLabel = tvLabel;
    this.tvOfferB = tvOfferB;
    this.tvPurchaseResult = tvPurchaseResult;
    this.tvPurchaseTitle = tvPurchaseTitle;
    this.tvSub = tvSub;
    this.tvTimerA = tvTimerA;
    this.tvTimerB = tvTimerB;
    this.tvTimerLabelA = tvTimerLabelA;
    this.tvTimerLabelB = tvTimerLabelB;
  }

  /**
   * Returns the same root instance on every call; this is the view to pass to setContentView or
   * add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Without a parent, the root's own layout_ attributes produce no layout
   * params until the view is added somewhere.
   */
  @NonNull
  public static ActivityRechargeGuideToPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeGuideToPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater returns the layout root rather than the parent. A
    // given parent then only supplies layout params, and bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_recharge_guide_to_premium, parent, false);
    // Attaching happens here instead of in the inflater, which requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated instance of this layout, not only one made by inflate. The
   * returned fields refer to the views in that tree.
   */
  @NonNull
  public static ActivityRechargeGuideToPremiumBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a failed lookup it still holds the missing id for
    // the message below.
    int id;
    // The labeled block is a single failure exit. Any break skips the return and goes to the
    // exception, so the return is reached only when all 25 lookups succeed.
    missingId: {
      id = R.id.bg_gift_b;
      // findChildViewById searches the descendants of rootView for the id and yields null when
      // none matches.
      View bgGiftB = ViewBindings.findChildViewById(rootView, id);
      if (bgGiftB == null) {
        break missingId;
      }

      id = R.id.bg_label;
      View bgLabel = ViewBindings.findChildViewById(rootView, id);
      if (bgLabel == null) {
        break missingId;
      }

      id = R.id.bg_title;
      View bgTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgTitle == null) {
        break missingId;
      }

      id = R.id.cl_gift_container;
      // The result is cast to ConstraintLayout at assignment. A view with this id but another
      // class therefore fails with ClassCastException rather than taking the missing-id path.
      ConstraintLayout clGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGiftContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift_b;
      ImageView ivGiftB = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftB == null) {
        break missingId;
      }

      id = R.id.iv_purchase;
      ImageView ivPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.space_sub;
      Space spaceSub = ViewBindings.findChildViewById(rootView, id);
      if (spaceSub == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      CustomTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_gift_original_price_b;
      CustomTextView tvGiftOriginalPriceB = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftOriginalPriceB == null) {
        break missingId;
      }

      id = R.id.tv_gift_price_b;
      CustomTextView tvGiftPriceB = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPriceB == null) {
        break missingId;
      }

      id = R.id.tv_gift_title_a;
      CustomTextView tvGiftTitleA = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitleA == null) {
        break missingId;
      }

      id = R.id.tv_gift_title_b;
      CustomTextView tvGiftTitleB = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitleB == null) {
        break missingId;
      }

      id = R.id.tv_gift_total_count_a;
      CustomTextView tvGiftTotalCountA = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTotalCountA == null) {
        break missingId;
      }

      id = R.id.tv_gift_total_count_b;
      CustomTextView tvGiftTotalCountB = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTotalCountB == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_offer_b;
      CustomTextView tvOfferB = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferB == null) {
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

      // Lookups run in a fixed order and stop at the first failure, so only the earliest missing
      // id is reported. With both tv_sub and tv_timer_a absent, the message names tv_sub.
      id = R.id.tv_sub;
      CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_timer_a;
      CustomTextView tvTimerA = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerA == null) {
        break missingId;
      }

      id = R.id.tv_timer_b;
      CustomTextView tvTimerB = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerB == null) {
        break missingId;
      }

      id = R.id.tv_timer_label_a;
      CustomTextView tvTimerLabelA = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerLabelA == null) {
        break missingId;
      }

      id = R.id.tv_timer_label_b;
      CustomTextView tvTimerLabelB = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerLabelB == null) {
        break missingId;
      }

      // The root is not looked up by id; only its class matters, and it must be a ConstraintLayout
      // for this cast. Arguments follow the constructor's parameter order.
      return new ActivityRechargeGuideToPremiumBinding((ConstraintLayout) rootView, bgGiftB,
          bgLabel, bgTitle, clGiftContainer, ivClose, ivGiftB, ivPurchase, line, spaceSub, tvDesc,
          tvGiftOriginalPriceB, tvGiftPriceB, tvGiftTitleA, tvGiftTitleB, tvGiftTotalCountA,
          tvGiftTotalCountB, tvLabel, tvOfferB, tvPurchaseResult, tvPurchaseTitle, tvSub, tvTimerA,
          tvTimerB, tvTimerLabelA, tvTimerLabelB);
    }
    // Runs only after a break. getResourceName turns the numeric id back into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that handles a failed bind must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

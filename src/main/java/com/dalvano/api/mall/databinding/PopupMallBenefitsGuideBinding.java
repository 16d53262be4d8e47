/*
 * Binds the popup_mall_benefits_guide layout to a placeholder, a drawee image, two image views and
 * a plain view, all found by id under one ConstraintLayout root. inflate creates the tree,
 * attaching it to the parent only on request, and hands it to bind. bind resolves the children in
 * a fixed order. The first id that cannot be found is turned into its resource name and raised as
 * a NullPointerException, so a returned binding always has all five children present.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

public final class PopupMallBenefitsGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Placeholder holder;

  @NonNull
  public final SimpleDraweeView ivBenefits;

  @NonNull
  public final ImageView ivHand;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivRecommend;

  @NonNull
  public final ImageView ivRound;

  private PopupMallBenefitsGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Placeholder holder, @NonNull SimpleDraweeView ivBenefits, @NonNull ImageView ivHand,
      @NonNull View ivRecommend, @NonNull ImageView ivRound) {
    this.rootView = rootView;
    this.holder = holder;
    this.ivBenefits = ivBenefits;
    this.ivHand = ivHand;
    this.ivRecommend = ivRecommend;
    this.ivRound = ivRound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMallBenefitsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMallBenefitsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the new view itself; a true flag then adds it
    // to the parent, which must not be null.
    View root = inflater.inflate(R.layout.popup_mall_benefits_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMallBenefitsGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order written and stop at the first missing view. For example, if iv_hand
    // is missing, id holds R.id.iv_hand when the block is left, so later views such as iv_round
    // are never looked up.
    missingId: {
      id = R.id.holder;
      Placeholder holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.iv_benefits;
      SimpleDraweeView ivBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefits == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      View ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = ViewBindings.findChildViewById(rootView, id);
      if (ivRound == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new PopupMallBenefitsGuideBinding((ConstraintLayout) rootView, holder, ivBenefits,
          ivHand, ivRecommend, ivRound);
    }
    // The resource name for the id of the first missing view is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

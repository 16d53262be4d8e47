/*
 * Holds typed references to a ConstraintLayout root and nine descendant views of the
 * item_premium_trial_skeleton layout. Both inflate overloads build the tree and pass it to bind,
 * the only caller of the private constructor. bind looks up each ID in a fixed order and throws on
 * the first absent one, so an instance exists only when every view was found. Eight of the
 * children are typed as plain View.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemPremiumTrialSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final View line;

  @NonNull
  public final View llBenefits;

  @NonNull
  public final View tvClaimTime;

  @NonNull
  public final View tvCount;

  @NonNull
  public final View tvExpireTime;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View tvUse;

  @NonNull
  public final View vBg;

  private ItemPremiumTrialSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull View line, @NonNull View llBenefits,
      @NonNull View tvClaimTime, @NonNull View tvCount, @NonNull View tvExpireTime,
      @NonNull View tvTitle, @NonNull View tvUse, @NonNull View vBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.line = line;
    this.llBenefits = llBenefits;
    this.tvClaimTime = tvClaimTime;
    this.tvCount = tvCount;
    this.tvExpireTime = tvExpireTime;
    this.tvTitle = tvTitle;
    this.tvUse = tvUse;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumTrialSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumTrialSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the parent here only supplies layout params;
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_premium_trial_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumTrialSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the missing view's ID;
    // falling through to the return means all nine views exist.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_benefits;
      View llBenefits = rootView.findViewById(id);
      if (llBenefits == null) {
        break missingId;
      }

      id = R.id.tv_claim_time;
      View tvClaimTime = rootView.findViewById(id);
      if (tvClaimTime == null) {
        break missingId;
      }

      id = R.id.tv_count;
      View tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      View tvExpireTime = rootView.findViewById(id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use;
      View tvUse = rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even when every
      // child was found.
      return new ItemPremiumTrialSkeletonBinding((ConstraintLayout) rootView, clContainer, line,
          llBenefits, tvClaimTime, tvCount, tvExpireTime, tvTitle, tvUse, vBg);
    }
    // Example: if cl_container is found but line is absent, id equals R.id.line, and the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

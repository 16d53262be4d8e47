/*
 * Wraps the dialog_recharge_guide_to_premium_leave layout. inflate turns the layout into views and
 * hands the top view to bind, which fetches eight child views by id, one after another, and builds
 * the object only if none is missing. Because of that check the public fields are never null, and
 * getRoot returns the top view as a ConstraintLayout. A layout without one of the ids fails in
 * bind with an exception naming that id.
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
import com.jalralin.libstyle.CustomTextView;

public final class DialogRechargeGuideToPremiumLeaveBinding implements ViewBinding {
  /**
   * The root passed to bind; each public field below is found by the id spelled like its name in
   * snake case, e.g. tvGiftTotalCount by R.id.tv_gift_total_count.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView tvGiftTotalCount;

  @NonNull
  public final CustomTextView tvGiftTotalLabel;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvLeave;

  @NonNull
  public final CustomTextView tvStay;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vBg;

  /**
   * Reached only from bind, once all eight lookups have returned a view.
   */
  private DialogRechargeGuideToPremiumLeaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull CustomTextView tvGiftTotalCount,
      @NonNull CustomTextView tvGiftTotalLabel, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvLeave, @NonNull CustomTextView tvStay,
      @NonNull CustomTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGiftTotalCount = tvGiftTotalCount;
    this.tvGiftTotalLabel = tvGiftTotalLabel;
    this.tvLabel = tvLabel;
    this.tvLeave = tvLeave;
    this.tvStay = tvStay;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeGuideToPremiumLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller gets a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeGuideToPremiumLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the layout root rather than parent; parent
    // serves only for LayoutParams.
    View root = inflater.inflate(R.layout.dialog_recharge_guide_to_premium_leave, parent, false);
    // If attachToParent is true the caller must supply a parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeGuideToPremiumLeaveBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id tracks the current lookup, so a break leaves the first absent id in it: with tv_stay and
    // tv_title both missing, the message names tv_stay.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_gift_total_count;
      CustomTextView tvGiftTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_gift_total_label;
      CustomTextView tvGiftTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTotalLabel == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      CustomTextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tv_stay;
      CustomTextView tvStay = ViewBindings.findChildViewById(rootView, id);
      if (tvStay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogRechargeGuideToPremiumLeaveBinding((ConstraintLayout) rootView, ivClose,
          tvGiftTotalCount, tvGiftTotalLabel, tvLabel, tvLeave, tvStay, tvTitle, vBg);
    }
    // getResourceName yields the package:type/entry form of the id for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

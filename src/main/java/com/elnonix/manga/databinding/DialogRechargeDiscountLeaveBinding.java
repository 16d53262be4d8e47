/*
 * Binds the dialog_recharge_discount_leave layout to typed fields: inflate creates the view tree
 * from that layout and passes its top view to bind. bind finds eight child views by id in a fixed
 * order and calls the private constructor only once every one is present, so every field is
 * non-null for the object's lifetime. getRoot gives back the top view as a ConstraintLayout.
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

public final class DialogRechargeDiscountLeaveBinding implements ViewBinding {
  /**
   * Top view from bind, cast to ConstraintLayout; every field below names a view found by the
   * matching snake-case id, e.g. tvPremium by R.id.tv_premium.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvLeave;

  @NonNull
  public final CustomTextView tvPremium;

  @NonNull
  public final CustomTextView tvStay;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vBg;

  /**
   * Only bind calls this, after its null checks, so the arguments never need checking here.
   */
  private DialogRechargeDiscountLeaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlus, @NonNull CustomTextView tvGems, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvLeave, @NonNull CustomTextView tvPremium,
      @NonNull CustomTextView tvStay, @NonNull CustomTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivPlus = ivPlus;
    this.tvGems = tvGems;
    this.tvLabel = tvLabel;
    this.tvLeave = tvLeave;
    this.tvPremium = tvPremium;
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
  public static DialogRechargeDiscountLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the caller to place the root, for example as dialog
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeDiscountLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build the root's LayoutParams; attaching happens by hand below so
    // the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.dialog_recharge_discount_leave, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeDiscountLeaveBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is set before each lookup, so at a break it holds the first missing id: with tv_leave and
    // v_bg both absent, the error reports tv_leave.
    missingId: {
      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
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

      id = R.id.tv_premium;
      CustomTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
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

      // A non-ConstraintLayout root passes all lookups but fails this cast with
      // ClassCastException.
      return new DialogRechargeDiscountLeaveBinding((ConstraintLayout) rootView, ivPlus, tvGems,
          tvLabel, tvLeave, tvPremium, tvStay, tvTitle, vBg);
    }
    // The resource name, not the raw integer, goes into the message to identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

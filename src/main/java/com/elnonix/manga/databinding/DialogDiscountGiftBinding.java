/*
 * Connects the dialog_discount_gift layout to typed view references. inflate creates the tree from
 * that layout and forwards its root to bind. bind checks ten named children in a fixed order and
 * hands them, with the root, to the private constructor. Any failed lookup ends in an exception
 * instead of a partly filled instance, so every public field is non-null once an object exists.
 * The root is reached through getRoot and the children through the fields.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogDiscountGiftBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is separate from clMain, which is a ConstraintLayout found among the
   * root's children rather than the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.cl_main under the root. It is a different object from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final RecyclerView rlContainer;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final CustomTextView tvDescribe;

  @NonNull
  public final CustomTextView tvHolder;

  @NonNull
  public final CustomTextView tvPay;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Reachable only from bind, so the eleven arguments have always passed a null check before they
   * arrive here.
   */
  private DialogDiscountGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivCover,
      @NonNull RecyclerView rlContainer, @NonNull RelativeLayout rlPay,
      @NonNull CustomTextView tvDescribe, @NonNull CustomTextView tvHolder,
      @NonNull CustomTextView tvPay, @NonNull CustomTextView tvPrice,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.rlContainer = rlContainer;
    this.rlPay = rlPay;
    this.tvDescribe = tvDescribe;
    this.tvHolder = tvHolder;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in this call, and the caller's choice is applied by the
    // addView below instead. Passing true with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.dialog_discount_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // Every break jumps to the throw after this block. id is reassigned before each lookup, so it
    // always names the child that just came back null. For example, if cl_main through rl_pay are
    // found and tv_describe is not, the error reports tv_describe.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RecyclerView rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      CustomTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_holder;
      CustomTextView tvHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvHolder == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      CustomTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a ConstraintLayout. This happens only
      // after all ten lookups have succeeded.
      return new DialogDiscountGiftBinding((ConstraintLayout) rootView, clMain, ivClose, ivCover,
          rlContainer, rlPay, tvDescribe, tvHolder, tvPay, tvPrice, tvTitle);
    }
    // Converts the failing ID to its resource name for the message. It runs only when the labeled
    // block was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

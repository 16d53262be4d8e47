/*
 * Connects the dialog_discount_gift_success layout to typed references. inflate produces the view
 * tree and passes its root to bind. bind looks up five named children, stopping at the first one
 * that is absent, and builds the instance through the private constructor. The outcome is either a
 * fully populated object or an exception naming the missing view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogDiscountGiftSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RecyclerView rlContainer;

  @NonNull
  public final RelativeLayout rlTopBg;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogDiscountGiftSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llMain, @NonNull RecyclerView rlContainer,
      @NonNull RelativeLayout rlTopBg, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llMain = llMain;
    this.rlContainer = rlContainer;
    this.rlTopBg = rlTopBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountGiftSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountGiftSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, the addView below
    // does the attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_discount_gift_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountGiftSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // Leaving this block by break skips the return and goes to the throw, with id set to the child
    // whose lookup returned null. For example, if ll_main is missing, iv_close has already passed,
    // and the message names ll_main.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RecyclerView rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_bg;
      RelativeLayout rlTopBg = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all five children
      // were found.
      return new DialogDiscountGiftSuccessBinding((ConstraintLayout) rootView, ivClose, llMain,
          rlContainer, rlTopBg, tvTitle);
    }
    // Resolves the failing ID into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

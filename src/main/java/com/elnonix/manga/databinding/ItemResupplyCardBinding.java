/*
 * Binds the resupply card layout: a ConstraintLayout root holding eleven required children, among
 * them two image views, several text views and custom views. The inflate overloads create the view
 * tree and, if asked, attach it to parent themselves, then rely on bind. bind searches for each
 * child by id in declaration order and builds the binding only after all eleven are found, so
 * callers can use every field without null checks. A missing child stops construction and throws
 * with that child's resource name, and nothing partly bound is returned.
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
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.PointDashLine;
import com.elnonix.manga.libbase.view.ScratchTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemResupplyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by cl_container, separate from the root even though both are
   * the same type; getRoot returns the root, not this.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Resolved from R.id.line; its type PointDashLine must match the view declared in the layout, or
   * the cast at assignment fails with ClassCastException.
   */
  @NonNull
  public final PointDashLine line;

  @NonNull
  public final DrawableTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvNextTime;

  @NonNull
  public final CustomTextView tvPurchase;

  @NonNull
  public final DrawableTextView tvRule;

  /**
   * Like the other custom view fields, only its declared type is checked here; this binding itself
   * calls none of its methods.
   */
  @NonNull
  public final ScratchTextView tvScratch;

  @NonNull
  public final CustomTextView tvSlideTips;

  @NonNull
  public final CustomTextView tvTotal;

  private ItemResupplyCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivInfo, @NonNull ImageView ivTitle,
      @NonNull PointDashLine line, @NonNull DrawableTextView tvExpireTime,
      @NonNull CustomTextView tvNextTime, @NonNull CustomTextView tvPurchase,
      @NonNull DrawableTextView tvRule, @NonNull ScratchTextView tvScratch,
      @NonNull CustomTextView tvSlideTips, @NonNull CustomTextView tvTotal) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivInfo = ivInfo;
    this.ivTitle = ivTitle;
    this.line = line;
    this.tvExpireTime = tvExpireTime;
    this.tvNextTime = tvNextTime;
    this.tvPurchase = tvPurchase;
    this.tvRule = tvRule;
    this.tvScratch = tvScratch;
    this.tvSlideTips = tvSlideTips;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResupplyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes cannot become LayoutParams yet; the caller
    // supplies them by adding the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResupplyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the card root; the next lines do the attaching,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_resupply_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResupplyCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven lookups run in the order of the fields; id always holds the one just searched, so if
    // both iv_info and tv_total are absent the message names iv_info, the earlier of the two.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.line;
      PointDashLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      DrawableTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_next_time;
      CustomTextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      CustomTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      DrawableTextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_scratch;
      ScratchTextView tvScratch = ViewBindings.findChildViewById(rootView, id);
      if (tvScratch == null) {
        break missingId;
      }

      id = R.id.tv_slide_tips;
      CustomTextView tvSlideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideTips == null) {
        break missingId;
      }

      id = R.id.tv_total;
      CustomTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Twelve positional arguments with repeated types such as CustomTextView and
      // DrawableTextView; the order must match the constructor, since a swap between same-typed
      // views would compile and bind the wrong child.
      return new ItemResupplyCardBinding((ConstraintLayout) rootView, clContainer, ivInfo, ivTitle,
          line, tvExpireTime, tvNextTime, tvPurchase, tvRule, tvScratch, tvSlideTips, tvTotal);
    }
    // Runs only after a break, using id left at the missing child to produce its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

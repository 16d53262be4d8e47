/*
 * Holds typed references to the views of the activity_mall_detail_skeleton layout. Most slots are
 * held as plain View, while tvDescription, tvInstructions, tvUseRange and tvValidTime are
 * CustomTextView and clDirection is a ConstraintLayout. inflate creates the layout and passes its
 * root to bind, which looks up eighteen child views by id in a fixed order and throws on the first
 * one missing. The constructor then only stores them, and getRoot returns the ConstraintLayout
 * that contains them.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityMallDetailSkeletonBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that was handed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDirection;

  /**
   * Typed only as View, so any view class under fl_content is accepted; callers get no
   * widget-specific methods without a cast of their own. The same holds for every other slot
   * declared as View.
   */
  @NonNull
  public final View flContent;

  @NonNull
  public final View flContent2;

  @NonNull
  public final View flContent3;

  @NonNull
  public final View ivCover;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final View tvDiscount;

  @NonNull
  public final CustomTextView tvInstructions;

  @NonNull
  public final View tvInstructionsContent;

  @NonNull
  public final View tvOriginalPrice;

  @NonNull
  public final View tvPrice;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final CustomTextView tvUseRange;

  @NonNull
  public final View tvUseRangeContent;

  @NonNull
  public final CustomTextView tvValidTime;

  @NonNull
  public final View tvValidTimeContent;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Only bind calls this, after all eighteen lookups have succeeded, so none of these arguments is
   * null; it only stores them.
   */
  private ActivityMallDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDirection, @NonNull View flContent, @NonNull View flContent2,
      @NonNull View flContent3, @NonNull View ivCover, @NonNull CustomTextView tvDescription,
      @NonNull View tvDiscount, @NonNull CustomTextView tvInstructions,
      @NonNull View tvInstructionsContent, @NonNull View tvOriginalPrice, @NonNull View tvPrice,
      @NonNull View tvTitle, @NonNull CustomTextView tvUseRange,
      @NonNull View tvUseRangeContent, @NonNull CustomTextView tvValidTime,
      @NonNull View tvValidTimeContent, @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.clDirection = clDirection;
    this.flContent = flContent;
    this.flContent2 = flContent2;
    this.flContent3 = flContent3;
    this.ivCover = ivCover;
    this.tvDescription = tvDescription;
    this.tvDiscount = tvDiscount;
    this.tvInstructions = tvInstructions;
    this.tvInstructionsContent = tvInstructionsContent;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUseRange = tvUseRange;
    this.tvUseRangeContent = tvUseRangeContent;
    this.tvValidTime = tvValidTime;
    this.tvValidTimeContent = tvValidTimeContent;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; passing parent only shapes its layout params.
   * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityMallDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mall_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because locals such as tvPrice and tvTitle are declared as View, any view class under those
   * ids passes; only the clDirection lookup and the four CustomTextView lookups can fail on type,
   * with a ClassCastException. Example: if fl_content_2 exists but fl_content_3 does not, id ends
   * at R.id.fl_content_3, control leaves the block, and the exception names that id.
   */
  @NonNull
  public static ActivityMallDetailSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_direction;
      ConstraintLayout clDirection = ViewBindings.findChildViewById(rootView, id);
      if (clDirection == null) {
        break missingId;
      }

      id = R.id.fl_content;
      View flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_content_2;
      View flContent2 = ViewBindings.findChildViewById(rootView, id);
      if (flContent2 == null) {
        break missingId;
      }

      id = R.id.fl_content_3;
      View flContent3 = ViewBindings.findChildViewById(rootView, id);
      if (flContent3 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      View tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      CustomTextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tv_instructions_content;
      View tvInstructionsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsContent == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      View tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      View tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_range;
      CustomTextView tvUseRange = ViewBindings.findChildViewById(rootView, id);
      if (tvUseRange == null) {
        break missingId;
      }

      id = R.id.tv_use_range_content;
      View tvUseRangeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUseRangeContent == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      CustomTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      id = R.id.tv_valid_time_content;
      View tvValidTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTimeContent == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found; a root of
      // another class throws ClassCastException at this point.
      return new ActivityMallDetailSkeletonBinding((ConstraintLayout) rootView, clDirection,
          flContent, flContent2, flContent3, ivCover, tvDescription, tvDiscount, tvInstructions,
          tvInstructionsContent, tvOriginalPrice, tvPrice, tvTitle, tvUseRange, tvUseRangeContent,
          tvValidTime, tvValidTimeContent, vLine1, vLine2);
    }
    // Only a break reaches this, with id still set to the lookup that returned null, so the
    // message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

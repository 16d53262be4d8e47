/*
 * Holds typed references to the views of the activity_mall_detail layout, so callers reach each
 * view through a field instead of repeated lookups. A binding comes either from inflate, which
 * inflates the layout and hands the new root to bind, or from bind called directly on a root that
 * already exists. bind resolves twenty-three child views by id in a fixed order and throws on the
 * first one that is absent. After construction the object only stores these references, and
 * getRoot returns the ConstraintLayout they all sit under.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityMallDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the very view it was
   * given, so it is the same object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clDirection;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final CustomTextView tvChose;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvDiscount;

  @NonNull
  public final CustomTextView tvInstructions;

  @NonNull
  public final CustomTextView tvInstructionsContent;

  @NonNull
  public final CustomTextView tvOriginalPrice;

  @NonNull
  public final CustomTextView tvPay;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvUseRange;

  @NonNull
  public final CustomTextView tvUseRangeContent;

  @NonNull
  public final CustomTextView tvValidTime;

  @NonNull
  public final CustomTextView tvValidTimeContent;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Holds the stub itself; inflating a ViewStub swaps it out of the hierarchy for its layout, and
   * this reference keeps pointing at the stub, not at the view that replaced it.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument was
   * found; the constructor only stores the references it receives.
   */
  private ActivityMallDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBtn, @NonNull ConstraintLayout clContainer,
      @NonNull ConstraintLayout clDirection, @NonNull FrameLayout flContent,
      @NonNull SimpleDraweeView ivCover, @NonNull RecyclerView rvContainer,
      @NonNull NestedScrollView scroll, @NonNull CustomTextView tvChose,
      @NonNull CustomTextView tvDescription, @NonNull CustomTextView tvDiscount,
      @NonNull CustomTextView tvInstructions, @NonNull CustomTextView tvInstructionsContent,
      @NonNull CustomTextView tvOriginalPrice, @NonNull CustomTextView tvPay,
      @NonNull CustomTextView tvPrice, @NonNull CustomTextView tvTitle,
      @NonNull CustomTextView tvUseRange, @NonNull CustomTextView tvUseRangeContent,
      @NonNull CustomTextView tvValidTime, @NonNull CustomTextView tvValidTimeContent,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.clBtn = clBtn;
    this.clContainer = clContainer;
    this.clDirection = clDirection;
    this.flContent = flContent;
    this.ivCover = ivCover;
    this.rvContainer = rvContainer;
    this.scroll = scroll;
    this.tvChose = tvChose;
    this.tvDescription = tvDescription;
    this.tvDiscount = tvDiscount;
    this.tvInstructions = tvInstructions;
    this.tvInstructionsContent = tvInstructionsContent;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUseRange = tvUseRange;
    this.tvUseRangeContent = tvUseRangeContent;
    this.tvValidTime = tvValidTime;
    this.tvValidTimeContent = tvValidTimeContent;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container from which to derive layout params for the root,
   * and the returned root is left unattached.
   */
  @NonNull
  public static ActivityMallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout params
    // suited to that container, while attaching, when asked for, is done separately by addView.
    View root = inflater.inflate(R.layout.activity_mall_detail, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException from addView;
    // only with false may parent be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById call searches the descendants of rootView, not rootView
   * itself. Its result goes into a typed local, so a view of the wrong class under an id raises
   * ClassCastException instead of being stored. Example: if cl_btn and cl_container are found but
   * cl_direction is not, id is left at R.id.cl_direction, the labeled block is exited, and the
   * exception names that resource.
   */
  @NonNull
  public static ActivityMallDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return at its end and falls through to the error
    // path below, so a binding is built only when every lookup has succeeded.
    missingId: {
      id = R.id.cl_btn;
      ConstraintLayout clBtn = ViewBindings.findChildViewById(rootView, id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_direction;
      ConstraintLayout clDirection = ViewBindings.findChildViewById(rootView, id);
      if (clDirection == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_chose;
      CustomTextView tvChose = ViewBindings.findChildViewById(rootView, id);
      if (tvChose == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      CustomTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      CustomTextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tv_instructions_content;
      CustomTextView tvInstructionsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsContent == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      CustomTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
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

      id = R.id.tv_use_range;
      CustomTextView tvUseRange = ViewBindings.findChildViewById(rootView, id);
      if (tvUseRange == null) {
        break missingId;
      }

      id = R.id.tv_use_range_content;
      CustomTextView tvUseRangeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUseRangeContent == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      CustomTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      id = R.id.tv_valid_time_content;
      CustomTextView tvValidTimeContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all child lookups have already passed.
      return new ActivityMallDetailBinding((ConstraintLayout) rootView, clBtn, clContainer,
          clDirection, flContent, ivCover, rvContainer, scroll, tvChose, tvDescription, tvDiscount,
          tvInstructions, tvInstructionsContent, tvOriginalPrice, tvPay, tvPrice, tvTitle,
          tvUseRange, tvUseRangeContent, tvValidTime, tvValidTimeContent, vLine1, vLine2, vsError);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding; a caller either gets every
    // field set or gets this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

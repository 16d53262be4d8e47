/*
 * Binds twelve child views of the item_featured_template_pic layout, of several types, including a
 * nested ConstraintLayout and a RelativeLayout. inflate builds the tree and hands it to bind; bind
 * searches ids in a fixed order and returns an instance only after each lookup has succeeded, so
 * every public field is non-null for the object's lifetime. The fields are final, so holders keep
 * these references but cannot reassign them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;

public final class ItemFeaturedTemplatePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RelativeLayout fLayout;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvMainTitle;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvSecondTag;

  @NonNull
  public final CustomTextView tvSecondTagUp;

  @NonNull
  public final CustomTextView tvSubTitle;

  @NonNull
  public final CustomTextView tvSubTitleItem;

  @NonNull
  public final EventTextView tvTitle;

  /**
   * Argument order must match the call in bind; six parameters share the CustomTextView type, so a
   * swap would still compile and bind the wrong views.
   */
  private ItemFeaturedTemplatePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull RelativeLayout fLayout,
      @NonNull ImageView imgMore, @NonNull EventSimpleDraweeView ivCover,
      @NonNull ImageView ivWaitFree, @NonNull CustomTextView tvMainTitle,
      @NonNull CustomTextView tvMore, @NonNull CustomTextView tvSecondTag,
      @NonNull CustomTextView tvSecondTagUp, @NonNull CustomTextView tvSubTitle,
      @NonNull CustomTextView tvSubTitleItem, @NonNull EventTextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.fLayout = fLayout;
    this.imgMore = imgMore;
    this.ivCover = ivCover;
    this.ivWaitFree = ivWaitFree;
    this.tvMainTitle = tvMainTitle;
    this.tvMore = tvMore;
    this.tvSecondTag = tvSecondTag;
    this.tvSecondTagUp = tvSecondTagUp;
    this.tvSubTitle = tvSubTitle;
    this.tvSubTitleItem = tvSubTitleItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplatePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplatePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller asks to attach, so the inflater returns the
    // layout root rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.item_featured_template_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplatePicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cl_content;
      // Each lookup searches all descendants of rootView, so a view nested inside clContent or
      // fLayout is found the same way as a direct child.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.f_layout;
      RelativeLayout fLayout = ViewBindings.findChildViewById(rootView, id);
      if (fLayout == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_wait_free;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      CustomTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_more;
      CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_second_tag;
      CustomTextView tvSecondTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTag == null) {
        break missingId;
      }

      id = R.id.tv_second_tag_up;
      CustomTextView tvSecondTagUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTagUp == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_item;
      CustomTextView tvSubTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups; the root's type is checked only here, and the cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemFeaturedTemplatePicBinding((ConstraintLayout) rootView, clContent, fLayout,
          imgMore, ivCover, ivWaitFree, tvMainTitle, tvMore, tvSecondTag, tvSecondTagUp, tvSubTitle,
          tvSubTitleItem, tvTitle);
    }
    // Only the first absent id is reported: if cl_content exists but f_layout does not, the
    // exception names f_layout and the ten later lookups never run, so several absent ids surface
    // one run at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

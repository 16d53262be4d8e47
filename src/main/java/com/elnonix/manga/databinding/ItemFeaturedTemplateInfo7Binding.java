/*
 * Binds the views of the item_featured_template_info7 layout to typed final fields. It has the
 * info4 binding's ids except cl_sub, plus cl_content, fl_cover and tv_description. Both inflate
 * overloads inflate the layout and pass its root to bind. bind checks thirteen required children
 * in a fixed order and either builds the binding through the private constructor or throws, naming
 * the first missing id. Every field is set once, during construction.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedTemplateInfo7Binding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts its argument to ConstraintLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * FrameLayout here, matching info5 but not info6, whose flCover is a ConstraintLayout; the
   * lookup in bind uses this same type.
   */
  @NonNull
  public final FrameLayout flCover;

  /**
   * bind looks this up as EventSimpleDraweeView. If the class under iv_cover in the layout
   * changes, this field, the constructor parameter and the local in bind must change together.
   */
  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivNovel;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvEditorTag;

  @NonNull
  public final CustomTextView tvMainTitle;

  @NonNull
  public final CustomTextView tvRank;

  @NonNull
  public final CustomTextView tvSecondTag;

  @NonNull
  public final CustomTextView tvSecondTagUp;

  @NonNull
  public final CustomTextView tvSpecialTag;

  @NonNull
  public final CustomTextView tvSubTitle;

  /**
   * Private, so instances come only from bind, once all thirteen views are confirmed non-null.
   */
  private ItemFeaturedTemplateInfo7Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flCover,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivNovel,
      @NonNull ImageView ivWaitFree, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvEditorTag, @NonNull CustomTextView tvMainTitle,
      @NonNull CustomTextView tvRank, @NonNull CustomTextView tvSecondTag,
      @NonNull CustomTextView tvSecondTagUp, @NonNull CustomTextView tvSpecialTag,
      @NonNull CustomTextView tvSubTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivNovel = ivNovel;
    this.ivWaitFree = ivWaitFree;
    this.tvDescription = tvDescription;
    this.tvEditorTag = tvEditorTag;
    this.tvMainTitle = tvMainTitle;
    this.tvRank = tvRank;
    this.tvSecondTag = tvSecondTag;
    this.tvSecondTagUp = tvSecondTagUp;
    this.tvSpecialTag = tvSpecialTag;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplateInfo7Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved against any parent at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here, so the parent only provides layout params; the separate addView
    // below keeps the inflated root, not the parent, as bind's argument.
    View root = inflater.inflate(R.layout.item_featured_template_info7, parent, false);
    // Passing true requires a non-null parent, because addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo7Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported by name.
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was absent.
    // If cl_content and tv_sub_title are both missing, cl_content is reported since it is searched
    // first.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_novel;
      ImageView ivNovel = ViewBindings.findChildViewById(rootView, id);
      if (ivNovel == null) {
        break missingId;
      }

      id = R.id.iv_wait_free;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_editor_tag;
      CustomTextView tvEditorTag = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorTag == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      CustomTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      CustomTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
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

      id = R.id.tv_special_tag;
      CustomTextView tvSpecialTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialTag == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; rootView must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ItemFeaturedTemplateInfo7Binding((ConstraintLayout) rootView, clContent, flCover,
          ivCover, ivNovel, ivWaitFree, tvDescription, tvEditorTag, tvMainTitle, tvRank,
          tvSecondTag, tvSecondTagUp, tvSpecialTag, tvSubTitle);
    }
    // Turns the integer id into its resource name, for example one ending ":id/cl_content", so the
    // failure names the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view never yields a null binding; it always ends in this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

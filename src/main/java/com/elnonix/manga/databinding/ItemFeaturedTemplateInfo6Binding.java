/*
 * Binds the views of the item_featured_template_info6 layout to typed final fields. It covers
 * every id the info4 binding covers except cl_sub, and adds fl_cover, iv_des, ll_sub and
 * tv_description. Both inflate overloads inflate the layout and hand its root to bind. bind looks
 * up fourteen required children in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first id it could not find. Fields are set once and are
 * @NonNull, because bind has checked each.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedTemplateInfo6Binding implements ViewBinding {
  /**
   * bind casts the view it is given to this type, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout here, although the info5 and info7 bindings type their flCover as
   * FrameLayout. bind's local uses the same type, so any layout change must be mirrored in both
   * places.
   */
  @NonNull
  public final ConstraintLayout flCover;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivDes;

  @NonNull
  public final ImageView ivNovel;

  @NonNull
  public final ImageView ivWaitFree;

  /**
   * Typed ConstraintLayout, and bind looks it up under that type; if the layout used a different
   * class under ll_sub, the assignment in bind would throw at runtime.
   */
  @NonNull
  public final ConstraintLayout llSub;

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
   * Private, so the only way to build a binding is through bind, after every view has been found
   * non-null.
   */
  private ItemFeaturedTemplateInfo6Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flCover, @NonNull EventSimpleDraweeView ivCover,
      @NonNull ImageView ivDes, @NonNull ImageView ivNovel, @NonNull ImageView ivWaitFree,
      @NonNull ConstraintLayout llSub, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvEditorTag, @NonNull CustomTextView tvMainTitle,
      @NonNull CustomTextView tvRank, @NonNull CustomTextView tvSecondTag,
      @NonNull CustomTextView tvSecondTagUp, @NonNull CustomTextView tvSpecialTag,
      @NonNull CustomTextView tvSubTitle) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivDes = ivDes;
    this.ivNovel = ivNovel;
    this.ivWaitFree = ivWaitFree;
    this.llSub = llSub;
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
  public static ItemFeaturedTemplateInfo6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the parent, if any, only supplies layout params.
    // Attaching happens next, which keeps the inflated root, not the parent, as the view passed to
    // bind.
    View root = inflater.inflate(R.layout.item_featured_template_info6, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo6Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported by name.
    int id;
    // The id variable is written before each lookup, so after a break it names the lookup that
    // failed. Because the order is fixed, a layout missing both iv_des and tv_rank reports iv_des,
    // and fixing that alone reveals tv_rank on the next run.
    missingId: {
      id = R.id.fl_cover;
      ConstraintLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_des;
      ImageView ivDes = ViewBindings.findChildViewById(rootView, id);
      if (ivDes == null) {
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

      id = R.id.ll_sub;
      ConstraintLayout llSub = ViewBindings.findChildViewById(rootView, id);
      if (llSub == null) {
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

      // Reached only once all fourteen lookups have returned a view; a root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      return new ItemFeaturedTemplateInfo6Binding((ConstraintLayout) rootView, flCover, ivCover,
          ivDes, ivNovel, ivWaitFree, llSub, tvDescription, tvEditorTag, tvMainTitle, tvRank,
          tvSecondTag, tvSecondTagUp, tvSpecialTag, tvSubTitle);
    }
    // getResourceName yields the full package:type/entry name, e.g. one ending ":id/ll_sub", which
    // makes the message readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // bind does not return null on failure; every missing required view surfaces as this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

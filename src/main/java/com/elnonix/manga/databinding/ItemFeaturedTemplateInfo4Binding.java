/*
 * Binds the views of the item_featured_template_info4 layout to typed final fields, so callers
 * reach each child without doing their own id lookups. Both inflate overloads inflate that layout
 * and pass its root to bind. bind looks up eleven required children by id and either builds the
 * binding or throws, naming the first id it could not find. The constructor is private, so a
 * binding exists only after every lookup has succeeded, and no field is reassigned after
 * construction.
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

public final class ItemFeaturedTemplateInfo4Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout,
   * so the layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSub;

  /**
   * bind looks this view up under the same EventSimpleDraweeView type. Changing its class in the
   * layout means changing this field, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivNovel;

  @NonNull
  public final ImageView ivWaitFree;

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

  private ItemFeaturedTemplateInfo4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSub, @NonNull EventSimpleDraweeView ivCover,
      @NonNull ImageView ivNovel, @NonNull ImageView ivWaitFree,
      @NonNull CustomTextView tvEditorTag, @NonNull CustomTextView tvMainTitle,
      @NonNull CustomTextView tvRank, @NonNull CustomTextView tvSecondTag,
      @NonNull CustomTextView tvSecondTagUp, @NonNull CustomTextView tvSpecialTag,
      @NonNull CustomTextView tvSubTitle) {
    this.rootView = rootView;
    this.clSub = clSub;
    this.ivCover = ivCover;
    this.ivNovel = ivNovel;
    this.ivWaitFree = ivWaitFree;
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
  public static ItemFeaturedTemplateInfo4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes get no parent to resolve against
    // when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so a parent only supplies layout params here. Attaching
    // is done in the next step, so the view handed to bind is the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_featured_template_info4, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateInfo4Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported by name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. The
    // lookups run in this fixed order, so if both iv_cover and tv_rank are missing, only iv_cover
    // is reported.
    missingId: {
      id = R.id.cl_sub;
      ConstraintLayout clSub = ViewBindings.findChildViewById(rootView, id);
      if (clSub == null) {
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

      // Reached only when all eleven lookups returned a view; the cast fails with
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ItemFeaturedTemplateInfo4Binding((ConstraintLayout) rootView, clSub, ivCover,
          ivNovel, ivWaitFree, tvEditorTag, tvMainTitle, tvRank, tvSecondTag, tvSecondTagUp,
          tvSpecialTag, tvSubTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing iv_cover makes the
    // message end in ":id/iv_cover" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a layout lacking any required id ends here as a
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_featured_template_more layout into final fields, so callers reach
 * the cover, the novel image, three text views and vLike without repeated lookups. Both inflate
 * overloads end in bind, which looks each id up, throws on the first absent one and only then
 * calls the private constructor, so no field of a built object is ever null.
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

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;

public final class ItemFeaturedTemplateMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivNovel;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvMangaName;

  @NonNull
  public final View vLike;

  private ItemFeaturedTemplateMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivNovel,
      @NonNull CustomTextView tvCategory, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvMangaName, @NonNull View vLike) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivNovel = ivNovel;
    this.tvCategory = tvCategory;
    this.tvDescription = tvDescription;
    this.tvMangaName = tvMangaName;
    this.vLike = vLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplateMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach stays false lets the inflater build layout params for that
    // parent type from the root's XML attributes without adding the view yet.
    View root = inflater.inflate(R.layout.item_featured_template_more, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // findChildViewById searches the root's descendants, not the root itself; a view of another
      // type under this id fails the implicit cast with ClassCastException.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_novel;
      ImageView ivNovel = ViewBindings.findChildViewById(rootView, id);
      if (ivNovel == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      CustomTextView tvMangaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMangaName == null) {
        break missingId;
      }

      id = R.id.v_like;
      View vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      return new ItemFeaturedTemplateMoreBinding((ConstraintLayout) rootView, ivCover, ivNovel,
          tvCategory, tvDescription, tvMangaName, vLike);
    }
    // id still holds the first absent view in lookup order: with iv_cover present and iv_novel
    // absent, the message ends in a name of the form package:id/iv_novel, and the four later ids
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

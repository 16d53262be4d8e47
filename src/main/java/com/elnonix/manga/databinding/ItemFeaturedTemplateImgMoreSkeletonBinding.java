/*
 * Binds item_featured_template_img_more_skeleton, a ConstraintLayout with one required child under
 * the iv_cover id. It mirrors the image-more binding's structure, but the child is held as a plain
 * View, so any view class under that id is accepted. inflate delegates to bind, which returns the
 * binding or throws a NullPointerException naming iv_cover.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemFeaturedTemplateImgMoreSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get no image-specific methods from this field.
   */
  @NonNull
  public final View ivCover;

  private ItemFeaturedTemplateImgMoreSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplateImgMoreSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplateImgMoreSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the result is the layout's own root; attaching, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_featured_template_img_more_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplateImgMoreSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // No cast to a narrower class happens here, so only a missing id can make this step fail.
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root must still be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemFeaturedTemplateImgMoreSkeletonBinding((ConstraintLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_creator_category_content layout under a ConstraintLayout root: a cover of the
 * app's EventSimpleDraweeView type and three CustomTextView labels. Both inflate overloads end in
 * bind. bind resolves the four children in order, throws with the first missing id's name, and
 * otherwise builds the binding.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCreatorCategoryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvLike;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvUp;

  private ItemCreatorCategoryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvLike,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvUp) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a parent passed in only lends layout params unless attachToParent adds
    // the view.
    View root = inflater.inflate(R.layout.item_creator_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorCategoryContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is iv_cover, tv_like, tv_name, tv_up; a break leaves id at the first of these not
    // found.
    missingId: {
      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_like;
      CustomTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_up;
      CustomTextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout to match getRoot's return type.
      return new ItemCreatorCategoryContentBinding((ConstraintLayout) rootView, ivCover, tvLike,
          tvName, tvUp);
    }
    // Converts the missing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_common_more_skeleton layout. Its field names match ItemCommonMoreBinding, but its
 * root is a ConstraintLayout and its views, except the subscribe ImageView, are typed as plain
 * View. Code written against one binding therefore cannot take the other without changing types.
 * inflate creates the layout detached and attaches it on request, then bind resolves six children
 * in order or throws.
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

public final class ItemCommonMoreSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final View tvAuthor;

  @NonNull
  public final View tvDescribe;

  @NonNull
  public final View tvName;

  @NonNull
  public final View vDivider;

  private ItemCommonMoreSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
      @NonNull ImageView ivSubscribe, @NonNull View tvAuthor, @NonNull View tvDescribe,
      @NonNull View tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSubscribe = ivSubscribe;
    this.tvAuthor = tvAuthor;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonMoreSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonMoreSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent supplies only layout params until the flag
    // below adds the view.
    View root = inflater.inflate(R.layout.item_common_more_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonMoreSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order runs from iv_cover to v_divider, and the first miss decides which id the error
    // names.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_author;
      View tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      View tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, the root type getRoot returns; a RelativeLayout root like the
      // non-skeleton layout would throw ClassCastException.
      return new ItemCommonMoreSkeletonBinding((ConstraintLayout) rootView, ivCover, ivSubscribe,
          tvAuthor, tvDescribe, tvName, vDivider);
    }
    // Reports the first missing child by resource name instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

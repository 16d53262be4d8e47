/*
 * Binds the item_subscribe_content_skeleton layout: two plain View placeholders under a
 * ConstraintLayout root, using the same iv_cover and tv_name ids as the subscribe row. bind finds
 * iv_cover and then tv_name. It builds the binding only if both exist and otherwise throws, naming
 * the first one it could not find.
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

public final class ItemSubscribeContentSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view type at iv_cover satisfies the lookup. The row binding, by
   * contrast, needs an EventSimpleDraweeView at that id.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvName;

  private ItemSubscribeContentSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivCover, @NonNull View tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeContentSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeContentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscribe_content_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeContentSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // If iv_cover is absent the block ends at once and tv_name is never looked up, so only the
    // first absent id is reported.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root even though only two plain views are looked up.
      return new ItemSubscribeContentSkeletonBinding((ConstraintLayout) rootView, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

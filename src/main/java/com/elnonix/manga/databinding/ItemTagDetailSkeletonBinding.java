/*
 * Binds the item_tag_detail_skeleton layout, which uses several of the same ids as
 * ItemTagDetailBinding but exposes most of them as plain View. inflate creates the tree and calls
 * bind. bind looks up seven children in order and either returns an instance holding them with the
 * ConstraintLayout root or throws for the first one missing. Only ivSubscribe is typed as a
 * specific widget, so it is the only lookup here that can fail on a class mismatch.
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

public final class ItemTagDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvUpdate;

  @NonNull
  public final View vCategory1;

  @NonNull
  public final View vCategory2;

  @NonNull
  public final View vDivider;

  private ItemTagDetailSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
      @NonNull ImageView ivSubscribe, @NonNull View tvName, @NonNull View tvUpdate,
      @NonNull View vCategory1, @NonNull View vCategory2, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSubscribe = ivSubscribe;
    this.tvName = tvName;
    this.tvUpdate = tvUpdate;
    this.vCategory1 = vCategory1;
    this.vCategory2 = vCategory2;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached row, leaving the caller to decide where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation leaves the choice to attachToParent. When it is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_tag_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagDetailSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Because the first break ends the block, a layout lacking both v_category1 and v_category2
    // reports only v_category1.
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      // If the view under iv_subscribe is not an ImageView, this assignment throws
      // ClassCastException rather than reaching the missing-view path.
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_update;
      View tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.v_category1;
      View vCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (vCategory1 == null) {
        break missingId;
      }

      id = R.id.v_category2;
      View vCategory2 = ViewBindings.findChildViewById(rootView, id);
      if (vCategory2 == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemTagDetailSkeletonBinding((ConstraintLayout) rootView, ivCover, ivSubscribe,
          tvName, tvUpdate, vCategory1, vCategory2, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a ConstraintLayout-rooted layout with two ImageViews, iv_add and iv_cover, and a
 * CustomTextView, tv_tips. inflate builds the views and passes the root to bind, which finds each
 * child in a fixed order and throws on the first id not found. The binding holds only these final
 * references.
 */
package com.elnonix.manga.community.databinding;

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
import com.jalralin.libstyle.CustomTextView;

public final class ItemTopicDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CustomTextView tvTips;

  /**
   * Private, so instances come only from bind with all three children found.
   */
  private ItemTopicDetailEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivCover, @NonNull CustomTextView tvTips) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivCover = ivCover;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params here; attaching happens next and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_topic_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each break jumps past the constructor call to the throw below, so a binding with a null
      // field can never be built.
      id = R.id.iv_add;
      // The found view is cast to ImageView on assignment, so a view of another class under iv_add
      // throws ClassCastException instead of the missing-view error.
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast requires a ConstraintLayout
      // root.
      return new ItemTopicDetailEmptyBinding((ConstraintLayout) rootView, ivAdd, ivCover, tvTips);
    }
    // Example: a layout with iv_add but without iv_cover stops at iv_cover, so tv_tips is never
    // searched and the message ends with the resource name of iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_like_me layout, whose root is a ConstraintLayout holding a second
 * ConstraintLayout, clContent, alongside a cover image and five text views. The inflate overloads
 * build the tree from the layout and hand it to bind. bind finds the seven children in a fixed
 * order and builds the holder only when all exist; getRoot returns the outer layout, not
 * clContent.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemLikeMeBinding implements ViewBinding {
  /**
   * The outer layout passed to bind; clContent is a separate descendant found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvAddCount;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTips;

  /**
   * Private and reached only from bind once every view has been found.
   */
  private ItemLikeMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull SimpleDraweeView ivCover,
      @NonNull CustomTextView tvAddCount, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvTips) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivCover = ivCover;
    this.tvAddCount = tvAddCount;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never lets the inflater attach; the block below does
    // that and assumes parent is non-null.
    View root = inflater.inflate(R.layout.item_like_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeMeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Seven lookups run in order. For example, if tv_count is missing, id stays R.id.tv_count,
      // tv_name and tv_tips are skipped, and that name is reported.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_add_count;
      CustomTextView tvAddCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, matching the type getRoot declares.
      return new ItemLikeMeBinding((ConstraintLayout) rootView, clContent, ivCover, tvAddCount,
          tvContent, tvCount, tvName, tvTips);
    }
    // getResourceName yields the full name, such as package:id/tv_tips, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

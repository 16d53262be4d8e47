/*
 * Binds the explore updated item layout: a ConstraintLayout root with one SimpleDraweeView and
 * four CustomTextViews. inflate and bind work as in the other bindings. Lookups run in a fixed
 * order, the first null breaks out, and the missing id's resource name goes into a
 * NullPointerException. A successful bind hands all five views, plus the root, to the private
 * constructor.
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

public final class ItemNovelExploreUpdatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final CustomTextView tvDescribe;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Only reached from bind, so no argument is null.
   */
  private ItemNovelExploreUpdatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvCategory,
      @NonNull CustomTextView tvChapter, @NonNull CustomTextView tvDescribe,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCategory = tvCategory;
    this.tvChapter = tvChapter;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelExploreUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelExploreUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never attaches. Attaching, if asked for,
    // is done by addView on the next lines.
    View root = inflater.inflate(R.layout.item_novel_explore_updated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelExploreUpdatedBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // For example, when iv_cover and tv_category are found but tv_chapter is missing, id is left
    // on tv_chapter at the break. The message then names it, and tv_describe and tv_name are not
    // searched.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      CustomTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemNovelExploreUpdatedBinding((ConstraintLayout) rootView, ivCover, tvCategory,
          tvChapter, tvDescribe, tvName);
    }
    // The full resource name makes the message point at a layout entry instead of a raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

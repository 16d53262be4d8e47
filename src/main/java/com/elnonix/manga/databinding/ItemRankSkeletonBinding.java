/*
 * Binds the item_rank_skeleton layout: two ImageViews, five children typed only as View, and the
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind, which
 * also serves an already inflated tree. bind checks the seven IDs one by one and throws a
 * NullPointerException naming the first absent child, so every returned binding has all fields
 * set.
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

public final class ItemRankSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivComment;

  /**
   * Typed as plain View, so any view class at iv_cover passes the lookup, and callers can rely
   * only on View methods here.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final ImageView ivHots;

  /**
   * Like ivCover, the four tv fields are plain Views, so their lookups accept any View subclass
   * and fail only when the ID is absent.
   */
  @NonNull
  public final View tvCategory;

  @NonNull
  public final View tvComment;

  @NonNull
  public final View tvHots;

  @NonNull
  public final View tvName;

  private ItemRankSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivComment, @NonNull View ivCover, @NonNull ImageView ivHots,
      @NonNull View tvCategory, @NonNull View tvComment, @NonNull View tvHots,
      @NonNull View tvName) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivCover = ivCover;
    this.ivHots = ivHots;
    this.tvCategory = tvCategory;
    this.tvComment = tvComment;
    this.tvHots = tvHots;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false keeps the item root as the return value
    // while still fitting its LayoutParams to that parent.
    View root = inflater.inflate(R.layout.item_rank_skeleton, parent, false);
    // Needs a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankSkeletonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress. If iv_comment and iv_cover exist but iv_hots does not, the
    // block exits with id equal to R.id.iv_hots and the four later IDs are not searched.
    missingId: {
      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_hots;
      ImageView ivHots = ViewBindings.findChildViewById(rootView, id);
      if (ivHots == null) {
        break missingId;
      }

      id = R.id.tv_category;
      View tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      View tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_hots;
      View tvHots = ViewBindings.findChildViewById(rootView, id);
      if (tvHots == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only with all seven children present; a root that is not a ConstraintLayout raises
      // ClassCastException here.
      return new ItemRankSkeletonBinding((ConstraintLayout) rootView, ivComment, ivCover, ivHots,
          tvCategory, tvComment, tvHots, tvName);
    }
    // Only a break from the block above reaches this line; it resolves id to a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

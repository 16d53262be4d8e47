/*
 * Binds the item_my_comment_skeleton layout, which reuses several comment-item IDs. Most of its
 * views are typed only as View, so callers get just the base View API for them. inflate creates
 * the tree and passes its root to bind, which resolves seven required children in order and builds
 * the immutable binding. A missing ID makes bind throw with the name of the first one absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemMyCommentSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View even though it shares its ID with image and text fields in other comment
   * bindings, so nothing here offers image or text methods. Only vChapter keeps a specific type.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvChapter;

  @NonNull
  public final View tvComment;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvPraise;

  @NonNull
  public final View tvTime;

  /**
   * This is the one child that bind assigns to LinearLayout, so the skeleton layout must give
   * v_chapter that type or binding fails.
   */
  @NonNull
  public final LinearLayout vChapter;

  /**
   * Reached only through bind after all seven lookups are non-null, so every field holds a view.
   */
  private ItemMyCommentSkeletonBinding(@NonNull LinearLayout rootView, @NonNull View ivCover,
      @NonNull View tvChapter, @NonNull View tvComment, @NonNull View tvName,
      @NonNull View tvPraise, @NonNull View tvTime, @NonNull LinearLayout vChapter) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvChapter = tvChapter;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvTime = tvTime;
    this.vChapter = vChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped and the returned view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so inflate returns this layout's root rather than parent.
    // Attaching, when requested, is done by addView below.
    View root = inflater.inflate(R.layout.item_my_comment_skeleton, parent, false);
    // Requesting attachment with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null lookup leaves the block by break, skipping the return, so the throw below sees id set
    // to the first missing view.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      View tvChapter = ViewBindings.findChildViewById(rootView, R.id.tv_chapter);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      View tvComment = ViewBindings.findChildViewById(rootView, R.id.tv_comment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      View tvPraise = ViewBindings.findChildViewById(rootView, R.id.tv_praise);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_chapter;
      LinearLayout vChapter = ViewBindings.findChildViewById(rootView, R.id.v_chapter);
      if (vChapter == null) {
        break missingId;
      }

      return new ItemMyCommentSkeletonBinding((LinearLayout) rootView, ivCover, tvChapter,
          tvComment, tvName, tvPraise, tvTime, vChapter);
    }
    // Reports the missing view by resource name. For example, a missing tv_praise produces a
    // message ending in id/tv_praise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

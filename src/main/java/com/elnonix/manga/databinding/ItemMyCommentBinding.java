/*
 * Gives direct access to the LinearLayout root and eight required children of the item_my_comment
 * layout: one SimpleDraweeView, one ImageView, five CustomTextView text views and a nested
 * LinearLayout named vChapter. Callers get an instance from either inflate overload, which both
 * end in bind, or call bind on a root they inflated themselves. bind resolves the children one by
 * one in the order of their fields and throws on the first one it cannot find, so it never returns
 * a partially filled binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMyCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final LinearLayout vChapter;

  private ItemMyCommentBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivCover,
      @NonNull ImageView ivDelete, @NonNull CustomTextView tvChapter,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvPraise, @NonNull CustomTextView tvTime,
      @NonNull LinearLayout vChapter) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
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
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_comment, parent, false);
    // A true attachToParent dereferences parent, so parent must be non-null in that case. The
    // inflater itself is always told not to attach, so the root is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Searches only below rootView; the root itself is never matched, even if it carries the
      // same id.
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      CustomTextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_chapter;
      // vChapter is looked up as a LinearLayout, so the v_chapter view in the layout has to be
      // one, or this assignment throws ClassCastException.
      LinearLayout vChapter = ViewBindings.findChildViewById(rootView, id);
      if (vChapter == null) {
        break missingId;
      }

      return new ItemMyCommentBinding((LinearLayout) rootView, ivCover, ivDelete, tvChapter,
          tvComment, tvName, tvPraise, tvTime, vChapter);
    }
    // Only reached by a break; id holds the missing view's id, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

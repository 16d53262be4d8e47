/*
 * Holds typed references to the views of the item_post_comment_header layout: a LinearLayout root
 * plus twelve required children. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to parent, and pass the root to bind. bind looks each child up by id and
 * builds the object only when all twelve are found; otherwise it throws a NullPointerException
 * naming the first missing id. The fields are final and public, so callers read views straight
 * from them once bound, and getRoot returns the root to place in a container.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances come only from bind, since the constructor is private, and no field changes after
 * construction.
 */
public final class ItemPostCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flName;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final View lineComments;

  @NonNull
  public final ConstraintLayout llComment;

  @NonNull
  public final View splitComment;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvCommentHottest;

  @NonNull
  public final CustomTextView tvCommentLabel;

  @NonNull
  public final CustomTextView tvCommentLatest;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final CustomTextView tvTime;

  private ItemPostCommentHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flName,
      @NonNull SimpleDraweeView ivAvatar, @NonNull View lineComments,
      @NonNull ConstraintLayout llComment, @NonNull View splitComment,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvCommentHottest,
      @NonNull CustomTextView tvCommentLabel, @NonNull CustomTextView tvCommentLatest,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvPraise,
      @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.flName = flName;
    this.ivAvatar = ivAvatar;
    this.lineComments = lineComments;
    this.llComment = llComment;
    this.splitComment = splitComment;
    this.tvComment = tvComment;
    this.tvCommentHottest = tvCommentHottest;
    this.tvCommentLabel = tvCommentLabel;
    this.tvCommentLatest = tvCommentLatest;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ItemPostCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so a non-null parent only supplies layout params; attaching,
    // when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.item_post_comment_header, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in a fixed order; id is reassigned before each lookup, so after a break
   * it still holds the id that failed.
   */
  @NonNull
  public static ItemPostCommentHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block early, skipping the constructor call and falling
    // through to the error path below.
    missingId: {
      id = R.id.fl_name;
      // findChildViewById searches only below rootView, so a view carrying this id on the root
      // itself would not be found.
      LinearLayout flName = ViewBindings.findChildViewById(rootView, id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.line_comments;
      View lineComments = ViewBindings.findChildViewById(rootView, id);
      if (lineComments == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      ConstraintLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.split_comment;
      View splitComment = ViewBindings.findChildViewById(rootView, id);
      if (splitComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_hottest;
      CustomTextView tvCommentHottest = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentHottest == null) {
        break missingId;
      }

      id = R.id.tv_comment_label;
      CustomTextView tvCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLabel == null) {
        break missingId;
      }

      id = R.id.tv_comment_latest;
      CustomTextView tvCommentLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLatest == null) {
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

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemPostCommentHeaderBinding((LinearLayout) rootView, flName, ivAvatar,
          lineComments, llComment, splitComment, tvComment, tvCommentHottest, tvCommentLabel,
          tvCommentLatest, tvName, tvPraise, tvTime);
    }
    // Reached only through a break. Example: if iv_avatar is absent, fl_name is found, the second
    // lookup breaks with id = R.id.iv_avatar, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_comment_skeleton layout. It uses the same field names as the comment-row bindings
 * but types every child except the LinearLayout llContent as plain View, so callers can size, show
 * or hide these views but cannot set text or images without a cast. inflate builds the layout and
 * passes its root to bind. bind resolves eight children in a fixed order and constructs the
 * binding only when all of them are present.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemCommentSkeletonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final View tvComment;

  @NonNull
  public final View tvCommentSource;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvPraise;

  /**
   * Has no counterpart among the fields of ItemCommentReplyDetailBinding, whose other names
   * overlap with these.
   */
  @NonNull
  public final View tvReply;

  @NonNull
  public final View tvTime;

  private ItemCommentSkeletonBinding(@NonNull RelativeLayout rootView, @NonNull View ivAvatar,
      @NonNull LinearLayout llContent, @NonNull View tvComment, @NonNull View tvCommentSource,
      @NonNull View tvName, @NonNull View tvPraise, @NonNull View tvReply, @NonNull View tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.tvComment = tvComment;
    this.tvCommentSource = tvCommentSource;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.item_comment_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow declaration order from iv_avatar to tv_time, so with several ids absent the
    // error reports the first one in this sequence.
    missingId: {
      id = R.id.iv_avatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      View tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_source;
      View tvCommentSource = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSource == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      View tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      View tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Requires the skeleton root to be a RelativeLayout, matching the type getRoot returns.
      return new ItemCommentSkeletonBinding((RelativeLayout) rootView, ivAvatar, llContent, tvComment,
          tvCommentSource, tvName, tvPraise, tvReply, tvTime);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

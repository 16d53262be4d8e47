/*
 * Binds the activity_comment_detail_skeleton layout, rooted in a ConstraintLayout, to nine child
 * views. Inflate always inflates unattached, optionally adds the root to parent, and then bind
 * looks up each id in a fixed order, throwing on the first one missing. Seven fields are typed
 * only as View, so the layout may use any view type for them. Only llContent and tvReplies must be
 * a LinearLayout and a CustomTextView.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityCommentDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so bind accepts any kind of view under iv_avatar. Callers get only View methods
   * unless they cast.
   */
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
   * Besides llContent, this is the only field with a specific type. The view with id tv_replies
   * must be a CustomTextView, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomTextView tvReplies;

  @NonNull
  public final View tvTime;

  @NonNull
  public final View vLine;

  private ActivityCommentDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivAvatar, @NonNull LinearLayout llContent, @NonNull View tvComment,
      @NonNull View tvCommentSource, @NonNull View tvName, @NonNull View tvPraise,
      @NonNull CustomTextView tvReplies, @NonNull View tvTime, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.tvComment = tvComment;
    this.tvCommentSource = tvCommentSource;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReplies = tvReplies;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout's own root reaches bind. Parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_comment_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentDetailSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves this block with id set to the failed lookup. For example, id is tv_name when
    // iv_avatar through tv_comment_source were found but tv_name was not.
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

      id = R.id.tv_replies;
      CustomTextView tvReplies = ViewBindings.findChildViewById(rootView, id);
      if (tvReplies == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. getRoot later returns this same object.
      return new ActivityCommentDetailSkeletonBinding((ConstraintLayout) rootView, ivAvatar,
          llContent, tvComment, tvCommentSource, tvName, tvPraise, tvReplies, tvTime, vLine);
    }
    // Converts the failed id to its resource name for the message. No binding is created on this
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

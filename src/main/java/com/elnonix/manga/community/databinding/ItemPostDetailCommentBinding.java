/*
 * Binds the item_post_detail_comment layout: a ConstraintLayout root and eight required children,
 * namely a FrameLayout, a SimpleDraweeView, an ImageView with id iv_report, a RecyclerView with id
 * rv_reply and four CustomTextViews. inflate leads to bind, which looks the children up in field
 * order and throws a NullPointerException naming the first id it cannot find; otherwise the
 * private constructor stores all eight.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPostDetailCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here fl_name resolves to a FrameLayout, while ItemPostCommentHeaderBinding expects a
   * LinearLayout under the same id name; each binding casts to its own type.
   */
  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivReport;

  /**
   * Returned exactly as inflated; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final CustomTextView tvTime;

  private ItemPostDetailCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flName, @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivReport,
      @NonNull RecyclerView rvReply, @NonNull CustomTextView tvComment,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvPraise,
      @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.flName = flName;
    this.ivAvatar = ivAvatar;
    this.ivReport = ivReport;
    this.rvReply = rvReply;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root has no container layout params and stays detached.
   */
  @NonNull
  public static ItemPostDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the addView below does
    // it, and parent then has to be non-null.
    View root = inflater.inflate(R.layout.item_post_detail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Search is limited to descendants of rootView; a view carrying one of these ids on the root
   * itself would not be found.
   */
  @NonNull
  public static ItemPostDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the constructor call and drops to the error path after the block, with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.fl_name;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.rv_reply;
      RecyclerView rvReply = ViewBindings.findChildViewById(rootView, id);
      if (rvReply == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemPostDetailCommentBinding((ConstraintLayout) rootView, flName, ivAvatar,
          ivReport, rvReply, tvComment, tvName, tvPraise, tvTime);
    }
    // Example: with iv_report absent, fl_name and iv_avatar are found, the third lookup breaks
    // with id = R.id.iv_report, and that entry's resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_my_comment_reply_to_me layout to typed view references. It covers the same reply
 * fields as the plain reply item plus avatar, avatar container, VIP frame, reply and user-name
 * views. inflate builds the tree and hands its root to bind, which resolves fourteen required
 * children by ID before calling the private constructor. An instance is immutable after
 * construction; callers read the public final fields and get the tree from getRoot. Any absent ID
 * makes bind throw, so a binding never exists with only some of its views.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMyCommentReplyToMeBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts it without checking; any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivAvatar and ivCover are both SimpleDraweeView, while ivVipFrame and ivDelete are plain
   * ImageView. Only the first two accept the drawee's image-loading API.
   */
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivVipFrame;

  /**
   * A FrameLayout container found separately from ivAvatar. Callers get both the container and the
   * image, and can act on either.
   */
  @NonNull
  public final FrameLayout rlAvatar;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final CustomTextView tvReply;

  @NonNull
  public final CustomTextView tvReplyContent;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView tvUserName;

  @NonNull
  public final LinearLayout vChapter;

  /**
   * Called only from bind once all fourteen lookups have returned views. The argument order must
   * match the field order, since several parameters share the same type and a swap would still
   * compile.
   */
  private ItemMyCommentReplyToMeBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull SimpleDraweeView ivCover,
      @NonNull ImageView ivDelete, @NonNull ImageView ivVipFrame, @NonNull FrameLayout rlAvatar,
      @NonNull CustomTextView tvChapter, @NonNull CustomTextView tvComment,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvPraise,
      @NonNull CustomTextView tvReply, @NonNull CustomTextView tvReplyContent,
      @NonNull CustomTextView tvTime, @NonNull CustomTextView tvUserName,
      @NonNull LinearLayout vChapter) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.ivVipFrame = ivVipFrame;
    this.rlAvatar = rlAvatar;
    this.tvChapter = tvChapter;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReply = tvReply;
    this.tvReplyContent = tvReplyContent;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.vChapter = vChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCommentReplyToMeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored and the view stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentReplyToMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the call returns the inflated root rather than parent. Parent is
    // used only for layout params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.item_my_comment_reply_to_me, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentReplyToMeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the throw below with id holding that view's ID. Because the
    // checks are ordered, a layout missing both iv_avatar and tv_user_name reports only iv_avatar.
    missingId: {
      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, R.id.iv_delete);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, R.id.iv_vip_frame);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      FrameLayout rlAvatar = ViewBindings.findChildViewById(rootView, R.id.rl_avatar);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, R.id.tv_chapter);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, R.id.tv_comment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      CustomTextView tvPraise = ViewBindings.findChildViewById(rootView, R.id.tv_praise);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      CustomTextView tvReply = ViewBindings.findChildViewById(rootView, R.id.tv_reply);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      CustomTextView tvReplyContent = ViewBindings.findChildViewById(rootView, R.id.tv_reply_content);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      CustomTextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_chapter;
      LinearLayout vChapter = ViewBindings.findChildViewById(rootView, R.id.v_chapter);
      if (vChapter == null) {
        break missingId;
      }

      // Reached only when every one of the fourteen lookups succeeded.
      return new ItemMyCommentReplyToMeBinding((LinearLayout) rootView, ivAvatar, ivCover,
          ivDelete, ivVipFrame, rlAvatar, tvChapter, tvComment, tvName, tvPraise, tvReply,
          tvReplyContent, tvTime, tvUserName, vChapter);
    }
    // The exception message carries the resource name rather than the raw integer. For example, a
    // missing rl_avatar produces a message ending in id/rl_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the item_comics_reader_comment_detail layout as eight typed views under a
 * ConstraintLayout root: a SimpleDraweeView ivAvatar, an ImageView ivVipFrame and six
 * CustomTextView fields. inflate builds the tree and passes it to bind. bind finds the views in
 * declaration order and either returns a fully filled binding or throws for the first id it cannot
 * find. The binding only holds references; text and images live in the views and are set by
 * whoever holds the binding.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReaderCommentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final CustomTextView tvReplyCount;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView tvUserLogo;

  private ItemComicsReaderCommentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivVipFrame,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvPraise, @NonNull CustomTextView tvReplyCount,
      @NonNull CustomTextView tvTime, @NonNull CustomTextView tvUserLogo) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVipFrame = ivVipFrame;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReplyCount = tvReplyCount;
    this.tvTime = tvTime;
    this.tvUserLogo = tvUserLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no parent. Use the longer overload when a container is known so
    // the root's layout attributes are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root itself. Attaching is a separate
    // addView step that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_comics_reader_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderCommentDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so the break path always knows which id failed. tv_time, for
    // example, is reported only if all six ids before it were found.
    missingId: {
      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      // The declared type of each local sets the expected view class. findChildViewById is
      // generic, so a view of another class under this id fails with ClassCastException at this
      // assignment, before the null check.
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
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

      id = R.id.tv_reply_count;
      CustomTextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_logo;
      CustomTextView tvUserLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLogo == null) {
        break missingId;
      }

      // Reached only once all eight views are non-null. The root must be a ConstraintLayout for
      // the cast to succeed.
      return new ItemComicsReaderCommentDetailBinding((ConstraintLayout) rootView, ivAvatar,
          ivVipFrame, tvComment, tvName, tvPraise, tvReplyCount, tvTime, tvUserLogo);
    }
    // Only the first missing id is ever reported. Its resource name goes into the message so the
    // failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

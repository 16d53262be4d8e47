/*
 * Gives typed access to the thirteen required child views of the item_comment layout, under a
 * RelativeLayout root. These cover several image views, two containers, a nested reply list and
 * six text views. inflate builds the view tree and passes it to bind. bind finds each child in
 * field order and leaves for the exception path at the first lookup that returns null. Only a
 * fully resolved tree reaches the private constructor, so every field of a binding refers to a
 * real view from the same tree.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvCommentSource;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final CustomTextView tvReply;

  @NonNull
  public final CustomTextView tvTime;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   * The argument order must match the call in bind: six parameters share the CustomTextView type
   * and three share ImageView, so a swapped pair would still compile but wire fields to the wrong
   * views.
   */
  private ItemCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivGood,
      @NonNull ImageView ivRecommend, @NonNull ImageView ivVipFrame,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlAvatar,
      @NonNull RecyclerView rvReply, @NonNull CustomTextView tvComment,
      @NonNull CustomTextView tvCommentSource, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvPraise, @NonNull CustomTextView tvReply,
      @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGood = ivGood;
    this.ivRecommend = ivRecommend;
    this.ivVipFrame = ivVipFrame;
    this.llContent = llContent;
    this.rlAvatar = rlAvatar;
    this.rvReply = rvReply;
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
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is deferred. A true attachToParent with a
    // null parent then fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Updated before each of the thirteen lookups, so after a break it holds exactly the ID that
    // failed.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and the first absent view ends the
      // search. If ivAvatar and tv_time were both absent, only ivAvatar would be reported.
      id = R.id.ivAvatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      // The resource names mix camel case, such as ivVipFrame, and underscores, such as
      // iv_recommend. Each constant must match the ID written in the layout exactly, or the lookup
      // returns null.
      id = R.id.ivVipFrame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      // rv_reply must resolve to a RecyclerView. A view of another type with this ID fails with
      // ClassCastException at the assignment rather than at the null check.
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

      id = R.id.tv_comment_source;
      CustomTextView tvCommentSource = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSource == null) {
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

      id = R.id.tv_reply;
      CustomTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ItemCommentBinding((RelativeLayout) rootView, ivAvatar, ivGood, ivRecommend,
          ivVipFrame, llContent, rlAvatar, rvReply, tvComment, tvCommentSource, tvName, tvPraise,
          tvReply, tvTime);
    }
    // Resolves the last tried ID to its package:id/name form so the thrown message points at the
    // failing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

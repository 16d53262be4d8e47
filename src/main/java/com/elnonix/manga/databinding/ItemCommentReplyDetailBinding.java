/*
 * Holds typed references to the views of the item_comment_reply_detail layout, so callers reach
 * them without repeated lookups. Both inflate overloads build the layout and hand the new root to
 * bind. bind looks up twelve child views and passes them, with the RelativeLayout root, to the
 * private constructor. Instances come only from bind, so every field is set once and is non-null
 * after construction. A layout lacking any required id makes bind throw instead of returning a
 * partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCommentReplyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgReportComment;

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
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvCommentSource;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final CustomTextView tvTime;

  /**
   * Private, so the only way to obtain an instance is bind, which calls this after every lookup
   * has succeeded.
   */
  private ItemCommentReplyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgReportComment, @NonNull SimpleDraweeView ivAvatar,
      @NonNull ImageView ivGood, @NonNull ImageView ivRecommend, @NonNull ImageView ivVipFrame,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlAvatar,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvCommentSource,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvPraise,
      @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.imgReportComment = imgReportComment;
    this.ivAvatar = ivAvatar;
    this.ivGood = ivGood;
    this.ivRecommend = ivRecommend;
    this.ivVipFrame = ivVipFrame;
    this.llContent = llContent;
    this.rlAvatar = rlAvatar;
    this.tvComment = tvComment;
    this.tvCommentSource = tvCommentSource;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, whatever the caller asked for, so the parent only
    // supplies layout params and inflate returns the layout's own root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_comment_reply_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind gets the layout root whether or not it was just attached, so both inflate paths yield
    // the same binding.
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so after a break id names exactly the view that was
    // not found. Lookups run in this fixed order: if both img_report_comment and tv_time were
    // missing, the error would name img_report_comment.
    missingId: {
      id = R.id.img_report_comment;
      ImageView imgReportComment = ViewBindings.findChildViewById(rootView, id);
      if (imgReportComment == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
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

      id = R.id.iv_vip_frame;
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

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type throws ClassCastException
      // here even though every child was found.
      return new ItemCommentReplyDetailBinding((RelativeLayout) rootView, imgReportComment,
          ivAvatar, ivGood, ivRecommend, ivVipFrame, llContent, rlAvatar, tvComment,
          tvCommentSource, tvName, tvPraise, tvTime);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never hold a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

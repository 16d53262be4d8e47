/*
 * Binds the item_my_comment_reply layout to typed view references. The inflate overloads build the
 * view tree and pass its root to bind, which looks up nine required children by ID and hands them,
 * with the root, to the private constructor. The finished instance only holds final fields, so
 * callers read the views directly and reach the whole tree through getRoot. If the layout lacks
 * any of the nine IDs, bind throws rather than returning a partly filled binding.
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

public final class ItemMyCommentReplyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so a layout
   * with a different root type fails there with ClassCastException.
   */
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
  public final CustomTextView tvReplyContent;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final LinearLayout vChapter;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so none of
   * these fields is ever null.
   */
  private ItemMyCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivDelete,
      @NonNull CustomTextView tvChapter, @NonNull CustomTextView tvComment,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvPraise,
      @NonNull CustomTextView tvReplyContent, @NonNull CustomTextView tvTime,
      @NonNull LinearLayout vChapter) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.tvChapter = tvChapter;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReplyContent = tvReplyContent;
    this.tvTime = tvTime;
    this.vChapter = vChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the root element's layout_ attributes, and the view is
   * left unattached for the caller to place.
   */
  @NonNull
  public static ItemMyCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than parent,
    // while parent, if given, still supplies layout params; the explicit addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.item_my_comment_reply, parent, false);
    // Passing true with a null parent throws NullPointerException on addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw with id still naming the absent view. Lookups run in field order, so only the first
    // missing ID is reported, even if several are absent.
    missingId: {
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

      id = R.id.v_chapter;
      LinearLayout vChapter = ViewBindings.findChildViewById(rootView, R.id.v_chapter);
      if (vChapter == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded.
      return new ItemMyCommentReplyBinding((LinearLayout) rootView, ivCover, ivDelete, tvChapter,
          tvComment, tvName, tvPraise, tvReplyContent, tvTime, vChapter);
    }
    // getResourceName turns the numeric ID back into its resource name. For example, if tv_time is
    // absent, the message ends in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_post_detail_center layout: a ConstraintLayout root and fifteen required children,
 * namely an ImageView, five plain Views, two RecyclerViews and seven CustomTextViews. Both inflate
 * overloads inflate detached, optionally add the root to parent, and hand it to bind. bind looks
 * the children up in a fixed order inside a labeled block; the first null lookup breaks out, and
 * the id being sought becomes a resource name in the NullPointerException message. On success
 * every field is non-null and set once through the private constructor.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds views only: it sets no adapters, layout managers or text, so rvLikes and rvTopic come back
 * exactly as inflated.
 */
public final class ItemPostDetailCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLikes;

  @NonNull
  public final View lineComments;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineLikes;

  @NonNull
  public final View lineRight;

  @NonNull
  public final RecyclerView rvLikes;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final View splitComment;

  @NonNull
  public final CustomTextView tvCommentCount;

  @NonNull
  public final CustomTextView tvCommentHottest;

  @NonNull
  public final CustomTextView tvCommentLabel;

  @NonNull
  public final CustomTextView tvCommentLatest;

  @NonNull
  public final CustomTextView tvEnd;

  @NonNull
  public final CustomTextView tvHotCount;

  @NonNull
  public final CustomTextView tvPraiseCount;

  private ItemPostDetailCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLikes, @NonNull View lineComments, @NonNull View lineLeft,
      @NonNull View lineLikes, @NonNull View lineRight, @NonNull RecyclerView rvLikes,
      @NonNull RecyclerView rvTopic, @NonNull View splitComment,
      @NonNull CustomTextView tvCommentCount, @NonNull CustomTextView tvCommentHottest,
      @NonNull CustomTextView tvCommentLabel, @NonNull CustomTextView tvCommentLatest,
      @NonNull CustomTextView tvEnd, @NonNull CustomTextView tvHotCount,
      @NonNull CustomTextView tvPraiseCount) {
    this.rootView = rootView;
    this.ivLikes = ivLikes;
    this.lineComments = lineComments;
    this.lineLeft = lineLeft;
    this.lineLikes = lineLikes;
    this.lineRight = lineRight;
    this.rvLikes = rvLikes;
    this.rvTopic = rvTopic;
    this.splitComment = splitComment;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentHottest = tvCommentHottest;
    this.tvCommentLabel = tvCommentLabel;
    this.tvCommentLatest = tvCommentLatest;
    this.tvEnd = tvEnd;
    this.tvHotCount = tvHotCount;
    this.tvPraiseCount = tvPraiseCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither given container layout params nor
   * attached.
   */
  @NonNull
  public static ItemPostDetailCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; a non-null parent only shapes the layout params,
    // and attaching happens through the addView below.
    View root = inflater.inflate(R.layout.item_post_detail_center, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides which id is reported when several are missing: iv_likes is
   * checked first and tv_praise_count last.
   */
  @NonNull
  public static ItemPostDetailCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so the error path after the block always knows which
      // one failed.
      id = R.id.iv_likes;
      ImageView ivLikes = ViewBindings.findChildViewById(rootView, id);
      if (ivLikes == null) {
        break missingId;
      }

      id = R.id.line_comments;
      View lineComments = ViewBindings.findChildViewById(rootView, id);
      if (lineComments == null) {
        break missingId;
      }

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_likes;
      View lineLikes = ViewBindings.findChildViewById(rootView, id);
      if (lineLikes == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      // Lookups cover the whole subtree below rootView, so these RecyclerViews may sit at any
      // depth, but never on rootView itself.
      id = R.id.rv_likes;
      RecyclerView rvLikes = ViewBindings.findChildViewById(rootView, id);
      if (rvLikes == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.split_comment;
      View splitComment = ViewBindings.findChildViewById(rootView, id);
      if (splitComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      CustomTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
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

      id = R.id.tv_end;
      CustomTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_hot_count;
      CustomTextView tvHotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = R.id.tv_praise_count;
      CustomTextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      // Passes the fifteen children in constructor order; the root cast needs a ConstraintLayout
      // at the top of the layout, or it throws ClassCastException.
      return new ItemPostDetailCenterBinding((ConstraintLayout) rootView, ivLikes, lineComments,
          lineLeft, lineLikes, lineRight, rvLikes, rvTopic, splitComment, tvCommentCount,
          tvCommentHottest, tvCommentLabel, tvCommentLatest, tvEnd, tvHotCount, tvPraiseCount);
    }
    // Example: if tv_end alone is absent, the twelve earlier lookups succeed, the thirteenth
    // breaks with id = R.id.tv_end, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

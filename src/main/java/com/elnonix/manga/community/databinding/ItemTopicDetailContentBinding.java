/*
 * Holds final references to every named view of a ConstraintLayout-rooted layout: SimpleDraweeView
 * images, an ImageView, two nested ConstraintLayouts, a RecyclerView, many CustomTextViews and two
 * plain Views. inflate creates the hierarchy and delegates to bind, which looks up twenty ids in a
 * fixed order. bind builds the binding only when every id is found and otherwise throws naming the
 * first missing one. Callers then fill and wire the views through the public fields; the binding
 * keeps no state beyond these references.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTopicDetailContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved by the same id as the plain-View ivAvatar of ItemTopicDetailContentSkeletonBinding,
   * but typed SimpleDraweeView here, so the layout must hold that class for iv_avatar.
   */
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ConstraintLayout llCover;

  @NonNull
  public final ConstraintLayout rlCount;

  /**
   * This class sets neither an adapter nor a layout manager on the list; any such setup is left to
   * the caller.
   */
  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final SimpleDraweeView sdvCover1;

  @NonNull
  public final SimpleDraweeView sdvCover2;

  @NonNull
  public final SimpleDraweeView sdvCoverSingle;

  @NonNull
  public final SimpleDraweeView sdvMore;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvCoverCount;

  @NonNull
  public final CustomTextView tvFavorite;

  @NonNull
  public final CustomTextView tvFollow;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTopic;

  /**
   * vDivider and vLine are typed as plain View, so the lookup accepts any view class and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vLine;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private ItemTopicDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivReport,
      @NonNull ConstraintLayout llCover, @NonNull ConstraintLayout rlCount,
      @NonNull RecyclerView rvComment, @NonNull SimpleDraweeView sdvCover1,
      @NonNull SimpleDraweeView sdvCover2, @NonNull SimpleDraweeView sdvCoverSingle,
      @NonNull SimpleDraweeView sdvMore, @NonNull CustomTextView tvComment,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvCoverCount,
      @NonNull CustomTextView tvFavorite, @NonNull CustomTextView tvFollow,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvTime,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvTopic, @NonNull View vDivider,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivReport = ivReport;
    this.llCover = llCover;
    this.rlCount = rlCount;
    this.rvComment = rvComment;
    this.sdvCover1 = sdvCover1;
    this.sdvCover2 = sdvCover2;
    this.sdvCoverSingle = sdvCoverSingle;
    this.sdvMore = sdvMore;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvCoverCount = tvCoverCount;
    this.tvFavorite = tvFavorite;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.vDivider = vDivider;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout params match its type, but the view is not attached yet;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_topic_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each search so that when a lookup breaks out, it still holds the id of
      // the view that was not found.
      id = R.id.iv_avatar;
      // findChildViewById is generic and the result is cast to the declared type on assignment, so
      // a view with this id of another class throws ClassCastException instead of the missing-view
      // error.
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      ConstraintLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.rl_count;
      ConstraintLayout rlCount = ViewBindings.findChildViewById(rootView, id);
      if (rlCount == null) {
        break missingId;
      }

      // Same pattern for rv_comment; the order of these blocks decides which id is reported when
      // several are missing.
      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.sdv_cover1;
      SimpleDraweeView sdvCover1 = ViewBindings.findChildViewById(rootView, id);
      if (sdvCover1 == null) {
        break missingId;
      }

      id = R.id.sdv_cover2;
      SimpleDraweeView sdvCover2 = ViewBindings.findChildViewById(rootView, id);
      if (sdvCover2 == null) {
        break missingId;
      }

      id = R.id.sdv_cover_single;
      SimpleDraweeView sdvCoverSingle = ViewBindings.findChildViewById(rootView, id);
      if (sdvCoverSingle == null) {
        break missingId;
      }

      id = R.id.sdv_more;
      SimpleDraweeView sdvMore = ViewBindings.findChildViewById(rootView, id);
      if (sdvMore == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_cover_count;
      CustomTextView tvCoverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverCount == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      CustomTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      CustomTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      CustomTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeeded; the root cast requires the layout's root
      // to be a ConstraintLayout.
      return new ItemTopicDetailContentBinding((ConstraintLayout) rootView, ivAvatar, ivReport,
          llCover, rlCount, rvComment, sdvCover1, sdvCover2, sdvCoverSingle, sdvMore, tvComment,
          tvContent, tvCoverCount, tvFavorite, tvFollow, tvName, tvTime, tvTitle, tvTopic, vDivider,
          vLine);
    }
    // Example: with sdv_cover2 and tv_time both missing, the search stops at sdv_cover2, the later
    // ids are never searched, and the message ends with the full resource name of sdv_cover2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout that reuses sixteen of the twenty ids looked up by ItemTopicDetailContentBinding,
 * but has no rv_comment, sdv_cover_single, tv_cover_count or v_line. Only ivReport, llCover and
 * rlCount keep concrete types; every other field is a plain View, so the layout may use any view
 * class under those ids. As in the other bindings, inflate creates the views and bind resolves
 * each id in order, throwing on the first one not found.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemTopicDetailContentSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed View, unlike the SimpleDraweeView field with the same id in
   * ItemTopicDetailContentBinding, so image calls need a cast that only works if the layout really
   * holds that class.
   */
  @NonNull
  public final View ivAvatar;

  /**
   * One of three fields with a concrete type; the lookup casts to ImageView, so the layout must
   * hold an ImageView under iv_report.
   */
  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ConstraintLayout llCover;

  @NonNull
  public final ConstraintLayout rlCount;

  @NonNull
  public final View sdvCover1;

  @NonNull
  public final View sdvCover2;

  @NonNull
  public final View sdvMore;

  @NonNull
  public final View tvComment;

  @NonNull
  public final View tvContent;

  @NonNull
  public final View tvFavorite;

  @NonNull
  public final View tvFollow;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvTime;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View tvTopic;

  @NonNull
  public final View vDivider;

  /**
   * Private, so a binding exists only once bind has found all sixteen views.
   */
  private ItemTopicDetailContentSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivAvatar, @NonNull ImageView ivReport, @NonNull ConstraintLayout llCover,
      @NonNull ConstraintLayout rlCount, @NonNull View sdvCover1, @NonNull View sdvCover2,
      @NonNull View sdvMore, @NonNull View tvComment, @NonNull View tvContent,
      @NonNull View tvFavorite, @NonNull View tvFollow, @NonNull View tvName, @NonNull View tvTime,
      @NonNull View tvTitle, @NonNull View tvTopic, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivReport = ivReport;
    this.llCover = llCover;
    this.rlCount = rlCount;
    this.sdvCover1 = sdvCover1;
    this.sdvCover2 = sdvCover2;
    this.sdvMore = sdvMore;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvFavorite = tvFavorite;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailContentSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailContentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_topic_detail_content_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailContentSkeletonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is updated before every search so the failure path below can name the view that was not
      // found.
      id = R.id.iv_avatar;
      // The lookup is typed View, so any view class with this id is accepted and only an absent id
      // can stop the bind here.
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      // llCover and rlCount are cast to ConstraintLayout, so for these ids a view of another class
      // throws ClassCastException instead of the missing-view error.
      ConstraintLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.rl_count;
      ConstraintLayout rlCount = ViewBindings.findChildViewById(rootView, id);
      if (rlCount == null) {
        break missingId;
      }

      id = R.id.sdv_cover1;
      View sdvCover1 = ViewBindings.findChildViewById(rootView, id);
      if (sdvCover1 == null) {
        break missingId;
      }

      id = R.id.sdv_cover2;
      View sdvCover2 = ViewBindings.findChildViewById(rootView, id);
      if (sdvCover2 == null) {
        break missingId;
      }

      id = R.id.sdv_more;
      View sdvMore = ViewBindings.findChildViewById(rootView, id);
      if (sdvMore == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      View tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      View tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      View tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      View tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      View tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // This is the last lookup; unlike the content binding, no v_line view is searched for.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the root must be a ConstraintLayout
      // for this cast.
      return new ItemTopicDetailContentSkeletonBinding((ConstraintLayout) rootView, ivAvatar,
          ivReport, llCover, rlCount, sdvCover1, sdvCover2, sdvMore, tvComment, tvContent,
          tvFavorite, tvFollow, tvName, tvTime, tvTitle, tvTopic, vDivider);
    }
    // Example: if iv_avatar is missing, the search stops at once, none of the other fifteen ids is
    // searched, and the message names iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_post_comment_skeleton layout, whose LinearLayout root holds eleven bound
 * children: a ConstraintLayout, four CustomTextViews and six views kept as plain View. inflate
 * builds the tree from the resource and passes the root to bind. bind resolves every ID in the
 * order the fields are declared and constructs the binding only when all eleven are present. Any
 * absent ID aborts with a NullPointerException naming it.
 */
package com.elnonix.manga.community.databinding;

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

public final class ActivityPostCommentSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class placed at iv_avatar passes bind. The same holds for
   * lineComments, splitComment, tvComment, tvName and tvTime.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View lineComments;

  @NonNull
  public final ConstraintLayout llComment;

  @NonNull
  public final View splitComment;

  @NonNull
  public final View tvComment;

  /**
   * Unlike the plain View fields, a view at tv_comment_hottest that is not a CustomTextView fails
   * bind with ClassCastException rather than with the missing-ID exception.
   */
  @NonNull
  public final CustomTextView tvCommentHottest;

  @NonNull
  public final CustomTextView tvCommentLabel;

  @NonNull
  public final CustomTextView tvCommentLatest;

  @NonNull
  public final View tvName;

  @NonNull
  public final CustomTextView tvPraise;

  @NonNull
  public final View tvTime;

  private ActivityPostCommentSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull View ivAvatar, @NonNull View lineComments, @NonNull ConstraintLayout llComment,
      @NonNull View splitComment, @NonNull View tvComment,
      @NonNull CustomTextView tvCommentHottest, @NonNull CustomTextView tvCommentLabel,
      @NonNull CustomTextView tvCommentLatest, @NonNull View tvName,
      @NonNull CustomTextView tvPraise, @NonNull View tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.lineComments = lineComments;
    this.llComment = llComment;
    this.splitComment = splitComment;
    this.tvComment = tvComment;
    this.tvCommentHottest = tvCommentHottest;
    this.tvCommentLabel = tvCommentLabel;
    this.tvCommentLatest = tvCommentLatest;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches separately, so the View returned here is the layout
    // root that bind searches and casts, not parent.
    View root = inflater.inflate(R.layout.activity_post_comment_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostCommentSkeletonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      // Example: with iv_avatar and line_comments present but ll_comment absent, the third lookup
      // breaks out, and the message names ll_comment. The remaining eight IDs are not checked.
      id = R.id.iv_avatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.line_comments;
      View lineComments = ViewBindings.findChildViewById(rootView, id);
      if (lineComments == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      ConstraintLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.split_comment;
      View splitComment = ViewBindings.findChildViewById(rootView, id);
      if (splitComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      View tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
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

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      CustomTextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All eleven lookups succeeded by this point. Argument order must match the constructor's
      // parameter list, because several neighbours share the type View or CustomTextView, and a
      // swap would still compile.
      return new ActivityPostCommentSkeletonBinding((LinearLayout) rootView, ivAvatar, lineComments,
          llComment, splitComment, tvComment, tvCommentHottest, tvCommentLabel, tvCommentLatest,
          tvName, tvPraise, tvTime);
    }
    // getResourceName turns the integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

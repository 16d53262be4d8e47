/*
 * Holds typed references to the four views of the item_post_detail_comment_skeleton layout, whose
 * root is a ConstraintLayout. Callers either use inflate, which inflates the layout and hands its
 * root to bind, or call bind directly on a view that is already inflated. bind resolves each child
 * by id in a fixed order, then returns a fully populated instance or throws. All four children are
 * typed as plain View, so only general View methods are available on them, not text or image ones.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemPostDetailCommentSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View tvComment;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvTime;

  private ItemPostDetailCommentSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivAvatar, @NonNull View tvComment, @NonNull View tvName, @NonNull View tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailCommentSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was not found. For example, if iv_avatar resolves but tv_comment does not,
    // the exception names tv_comment and tv_name is never searched.
    missingId: {
      id = R.id.iv_avatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      View tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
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

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemPostDetailCommentSkeletonBinding((ConstraintLayout) rootView, ivAvatar,
          tvComment, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPostDetailCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailCommentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_detail_comment_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

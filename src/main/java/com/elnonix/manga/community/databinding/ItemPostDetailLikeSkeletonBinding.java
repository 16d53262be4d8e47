/*
 * Binds the item_post_detail_like_skeleton layout, whose root is a RelativeLayout and whose avatar
 * and name are typed as plain View. bind looks up iv_avatar, rl_follow and tv_name in that order
 * and stops at the first one that is absent, throwing with its resource name. inflate inflates the
 * layout detached, adds the root to the parent when asked, then calls bind.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemPostDetailLikeSkeletonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, unlike the SimpleDraweeView avatar in ItemPostDetailLikeBinding, so no
   * image can be set through this field.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final RelativeLayout rlFollow;

  @NonNull
  public final View tvName;

  private ItemPostDetailLikeSkeletonBinding(@NonNull RelativeLayout rootView,
      @NonNull View ivAvatar, @NonNull RelativeLayout rlFollow, @NonNull View tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlFollow = rlFollow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailLikeSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_follow;
      RelativeLayout rlFollow = ViewBindings.findChildViewById(rootView, id);
      if (rlFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout. This cast runs after all three children are
      // found, so a wrong root type shows up as ClassCastException rather than the missing-id
      // error.
      return new ItemPostDetailLikeSkeletonBinding((RelativeLayout) rootView, ivAvatar, rlFollow,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPostDetailLikeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailLikeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_detail_like_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

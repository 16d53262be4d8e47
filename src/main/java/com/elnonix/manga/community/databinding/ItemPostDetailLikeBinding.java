/*
 * Binds the item_post_detail_like layout: a RelativeLayout row with an avatar, a name, and follow
 * views made of a RelativeLayout, an icon and a label. inflate inflates the layout detached and
 * passes the root to bind. bind resolves the five children in declaration order and builds the
 * binding only when all are present. A missing child ends the lookup at once and throws
 * NullPointerException carrying that child's resource name, so later ids are never searched.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPostDetailLikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final RelativeLayout rlFollow;

  @NonNull
  public final CustomTextView tvFollow;

  @NonNull
  public final CustomTextView tvName;

  private ItemPostDetailLikeBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivFollow,
      @NonNull RelativeLayout rlFollow, @NonNull CustomTextView tvFollow,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivFollow = ivFollow;
    this.rlFollow = rlFollow;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      // rl_follow is read as a RelativeLayout; the generic lookup casts on assignment, so a layout
      // that declares another view type under this id throws ClassCastException here.
      id = R.id.rl_follow;
      RelativeLayout rlFollow = ViewBindings.findChildViewById(rootView, id);
      if (rlFollow == null) {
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

      return new ItemPostDetailLikeBinding((RelativeLayout) rootView, ivAvatar, ivFollow, rlFollow,
          tvFollow, tvName);
    }
    // Reached only by break, with id naming the first lookup that failed. For example, if
    // iv_follow is absent, the message ends with that entry's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPostDetailLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the one-argument inflate, which passes
    // a null parent and false, returns a row that is not attached to any parent.
    View root = inflater.inflate(R.layout.item_post_detail_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

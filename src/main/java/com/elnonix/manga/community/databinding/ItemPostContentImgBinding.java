/*
 * Binds the item_post_content_img layout: a RelativeLayout root holding a SimpleDraweeView and an
 * ImageView with id iv_delete. Both children are required; bind checks them in that order and
 * throws a NullPointerException naming the first missing one, and both inflate overloads end in
 * bind.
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

public final class ItemPostContentImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivContentImg;

  @NonNull
  public final ImageView ivDelete;

  private ItemPostContentImgBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivContentImg, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivContentImg = ivContentImg;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostContentImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostContentImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies only layout params; the root is attached by the addView below
    // if attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_post_content_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostContentImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_content_img;
      SimpleDraweeView ivContentImg = ViewBindings.findChildViewById(rootView, id);
      if (ivContentImg == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other top-level type throws ClassCastException.
      return new ItemPostContentImgBinding((RelativeLayout) rootView, ivContentImg, ivDelete);
    }
    // Only reached through a break. Example: if iv_content_img is found but iv_delete is not, id
    // is R.id.iv_delete and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

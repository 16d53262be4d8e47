/*
 * Binds the layout_reward_gift_item layout, a FrameLayout root with two SimpleDraweeViews, three
 * CustomTextViews and a LinearLayout, to final fields. The inflate methods inflate the layout and
 * hand the root to bind. bind fetches the six children by id in field order and throws if any is
 * absent, so every built instance has all its fields set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutRewardGiftItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvNum;

  @NonNull
  public final CustomTextView tvSent;

  @NonNull
  public final LinearLayout vGift;

  /**
   * Private, so only bind can create an instance, and only after all six lookups succeed.
   */
  private LayoutRewardGiftItemBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull SimpleDraweeView ivCover,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvNum, @NonNull CustomTextView tvSent,
      @NonNull LinearLayout vGift) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvSent = tvSent;
    this.vGift = vGift;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachRoot false lets the root's layout attributes be resolved against
    // parent without attaching the root; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_reward_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardGiftItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Stops at the first missing child. If iv_cover is absent, iv_avatar has already been found,
    // tv_name onward are never searched, and id holds R.id.iv_cover.
    missingId: {
      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      CustomTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_sent;
      CustomTextView tvSent = ViewBindings.findChildViewById(rootView, id);
      if (tvSent == null) {
        break missingId;
      }

      id = R.id.v_gift;
      LinearLayout vGift = ViewBindings.findChildViewById(rootView, id);
      if (vGift == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type fails here with ClassCastException,
      // after all six views were found.
      return new LayoutRewardGiftItemBinding((FrameLayout) rootView, ivAvatar, ivCover, tvName,
          tvNum, tvSent, vGift);
    }
    // The reported name has the form package:type/entry and comes from whichever id was set last
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

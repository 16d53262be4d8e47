/*
 * Wraps the item_personal_follow_detail layout: an avatar, a follow icon inside a follow
 * container, a follow label and a name. Callers either inflate it through one of the inflate
 * overloads, both of which delegate to bind, or pass an existing root to bind directly. bind
 * checks all five ids in a fixed order and throws on the first one it cannot find, so every public
 * field of a returned binding is non-null.
 */
package com.elnonix.manga.databinding;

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

public final class ItemPersonalFollowDetailBinding implements ViewBinding {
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

  private ItemPersonalFollowDetailBinding(@NonNull RelativeLayout rootView,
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
  public static ItemPersonalFollowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes in the XML are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalFollowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the binding, not the inflater, decides about adding the view.
    // Asking to attach with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_personal_follow_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalFollowDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Five lookups run from iv_avatar to tv_name and stop at the first miss. If rl_follow were
    // absent, the two image lookups succeed, id is left at R.id.rl_follow, and only that name
    // reaches the message.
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

      // The root is cast to RelativeLayout, so a layout whose top element is another type fails
      // here even when every child was found.
      return new ItemPersonalFollowDetailBinding((RelativeLayout) rootView, ivAvatar, ivFollow,
          rlFollow, tvFollow, tvName);
    }
    // getResourceName gives the "package:id/entry" form of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the avatar crop screen's LinearLayout root together with its CropImageView and Toolbar,
 * which bind finds by id. Both inflate overloads route through bind, and bind builds an instance
 * only when both children exist, so neither field is ever null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.cropimage.CropImageView;

public final class ActivityCropAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView ivCropAvatar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and only after both lookups returned non-null views.
   */
  private ActivityCropAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView ivCropAvatar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivCropAvatar = ivCropAvatar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout's own root. When attachToParent
    // is set, the view is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_crop_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropAvatarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The crop view is looked up first, so if both children are absent, the exception names
      // iv_crop_avatar rather than toolbar.
      id = R.id.iv_crop_avatar;
      CropImageView ivCropAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCropAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ActivityCropAvatarBinding((LinearLayout) rootView, ivCropAvatar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

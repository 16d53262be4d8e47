/*
 * Holds the two ImageViews, cbCheck and ivIcon, of the item_vip_frame layout under its
 * RelativeLayout root. Each inflate path hands the new view tree to bind, which requires both
 * children and otherwise throws with the resource name of the missing id.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemVipFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the cb_check id. It is typed as a plain ImageView, so it offers no checked state
   * of its own.
   */
  @NonNull
  public final ImageView cbCheck;

  @NonNull
  public final ImageView ivIcon;

  private ItemVipFrameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbCheck,
      @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards gives the same tree as
    // attaching directly, while still letting the parent shape the layout params.
    View root = inflater.inflate(R.layout.item_vip_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // cb_check is looked up first, so when both children are missing the exception names only
      // cb_check.
      id = R.id.cb_check;
      ImageView cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ItemVipFrameBinding((RelativeLayout) rootView, cbCheck, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

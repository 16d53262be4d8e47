/*
 * Binds the share item layout, R.layout.item_bookcode_share, whose LinearLayout root contains an
 * icon and a name label. inflate creates the tree and passes the root to bind. bind looks up
 * iv_icon, then tv_name, and throws a NullPointerException carrying the resource name of the first
 * one absent. When both are found, they are stored in final fields together with the root.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemBookcodeShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CustomTextView tvName;

  private ItemBookcodeShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookcodeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookcodeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the item root take layout params that match the parent without
    // being added to it. Attachment then happens only if attachToParent is true, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_bookcode_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookcodeShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if iv_icon is present but tv_name is absent, id ends as R.id.tv_name when the break
    // fires. The message then names tv_name.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ItemBookcodeShareBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

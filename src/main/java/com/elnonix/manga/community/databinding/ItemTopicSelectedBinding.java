/*
 * Wraps the item_topic_selected layout, whose RelativeLayout root holds a delete icon and a name
 * label, behind typed fields. The inflate overloads build the view tree and then hand it to bind,
 * which looks up both children and fails fast if either is absent. The result exposes the root
 * through getRoot for use as an item view.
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

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTopicSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final CustomTextView tvName;

  private ItemTopicSelectedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater. The root still receives the
    // parent's layout params, but it is added only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_topic_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in a fixed order, iv_delete then tv_name, so when both are missing
      // only iv_delete is named.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTopicSelectedBinding((RelativeLayout) rootView, ivDelete, tvName);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // failure surfaces as a NullPointerException, not as a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

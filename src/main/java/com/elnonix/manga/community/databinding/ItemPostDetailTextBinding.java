/*
 * Binds the item_post_detail_text layout, whose root is itself a CustomTextView, so the binding
 * exposes that one view twice: as the root and as tvContent. No child lookup is done; bind only
 * checks for null and casts.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPostDetailTextBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvContent;

  private ItemPostDetailTextBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailTextBinding bind(@NonNull View rootView) {
    // The check is needed because a null root would pass both casts below and yield a binding with
    // null fields. The message is the parameter name, since there is no resource id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvContent and rootView are the same object.
    CustomTextView tvContent = (CustomTextView) rootView;

    return new ItemPostDetailTextBinding((CustomTextView) rootView, tvContent);
  }

  @NonNull
  public static ItemPostDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps a layout made of a single CustomTextView, exposed both as the root and as tvSub. bind
 * casts the given view directly and does no child lookup.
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

public final class ItemSubBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvSub;

  private ItemSubBinding(@NonNull CustomTextView rootView, @NonNull CustomTextView tvSub) {
    this.rootView = rootView;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly because @NonNull is only an annotation and does not stop
    // null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // The root and tvSub are the same view; any other view type throws ClassCastException before a
    // binding exists.
    CustomTextView tvSub = (CustomTextView) rootView;

    return new ItemSubBinding((CustomTextView) rootView, tvSub);
  }
}

/*
 * Wraps the item_limit_free_title layout, whose root is itself a CustomTextView exposed as
 * tvTitle. rootView and tvTitle are therefore the same object, and bind performs no child lookups.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemLimitFreeTitleBinding implements ViewBinding {
  @NonNull
  private final com.elnonix.manga.libbase.view.CustomTextView rootView;

  @NonNull
  public final com.elnonix.manga.libbase.view.CustomTextView tvTitle;

  private ItemLimitFreeTitleBinding(@NonNull com.elnonix.manga.libbase.view.CustomTextView rootView,
      @NonNull com.elnonix.manga.libbase.view.CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public com.elnonix.manga.libbase.view.CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitFreeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitFreeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added through
    // parent.addView.
    View root = inflater.inflate(R.layout.item_limit_free_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitFreeTitleBinding bind(@NonNull View rootView) {
    // This null check is the only validation; a root of any other view type fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    com.elnonix.manga.libbase.view.CustomTextView tvTitle = (com.elnonix.manga.libbase.view.CustomTextView) rootView;

    return new ItemLimitFreeTitleBinding((com.elnonix.manga.libbase.view.CustomTextView) rootView, tvTitle);
  }
}

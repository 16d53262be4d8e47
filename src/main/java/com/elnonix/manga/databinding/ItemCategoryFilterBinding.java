/*
 * Binds the item_category_filter layout, whose root is itself the single ImageView. Both the root
 * and ivRank refer to that same view. bind therefore does no child lookup; it only rejects a null
 * view and casts it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivRank;

  private ItemCategoryFilterBinding(@NonNull ImageView rootView, @NonNull ImageView ivRank) {
    this.rootView = rootView;
    this.ivRank = ivRank;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated ImageView unattached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here supplies LayoutParams only. Adding to the parent happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryFilterBinding bind(@NonNull View rootView) {
    // Since there are no children to search, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the ImageView itself, so the cast fails with ClassCastException if the
    // given view is any other type.
    ImageView ivRank = (ImageView) rootView;

    return new ItemCategoryFilterBinding((ImageView) rootView, ivRank);
  }
}

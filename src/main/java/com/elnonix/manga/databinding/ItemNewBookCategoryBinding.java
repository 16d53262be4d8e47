/*
 * Binds the item_new_book_category layout, whose root element is itself the only view. bind does
 * no child lookup; it casts the root to CustomTextView and stores it twice, as the private root
 * and as the public tvTags.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemNewBookCategoryBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  /**
   * The same object as rootView, so changing tvTags changes the view returned by getRoot.
   */
  @NonNull
  public final CustomTextView tvTags;

  private ItemNewBookCategoryBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvTags) {
    this.rootView = rootView;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewBookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so inflate returns the text view itself. addView below attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_book_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewBookCategoryBinding bind(@NonNull View rootView) {
    // With no child lookup, this explicit check is the only null guard. A null argument fails with
    // the message "rootView" instead of a bare cast error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CustomTextView throws ClassCastException here.
    CustomTextView tvTags = (CustomTextView) rootView;

    return new ItemNewBookCategoryBinding((CustomTextView) rootView, tvTags);
  }
}

/*
 * Binds the item_free_empty layout, whose root LinearLayout is also exposed as llItemEmpty, so no
 * child lookup is needed. inflate builds the tree and hands it to bind, which only checks for null
 * and casts.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemFreeEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemEmpty;

  private ItemFreeEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemEmpty) {
    this.rootView = rootView;
    this.llItemEmpty = llItemEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_free_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeEmptyBinding bind(@NonNull View rootView) {
    // This check is needed because casting null would succeed and produce a binding whose fields
    // are null; the exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llItemEmpty = (LinearLayout) rootView;

    // rootView and llItemEmpty are the same object, so getRoot() and llItemEmpty return one view.
    // A root that is not a LinearLayout throws ClassCastException at the cast above.
    return new ItemFreeEmptyBinding((LinearLayout) rootView, llItemEmpty);
  }
}

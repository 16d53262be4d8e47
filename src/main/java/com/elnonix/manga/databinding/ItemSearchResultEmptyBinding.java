/*
 * Wraps the item_search_result_empty layout, whose root is itself the CustomTextView, so the
 * binding exposes the same view twice: through getRoot and as tvEmpty. No child lookup happens, so
 * binding cannot fail on a missing ID.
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

public final class ItemSearchResultEmptyBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvEmpty;

  private ItemSearchResultEmptyBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultEmptyBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming the parameter instead of failing
    // later when the view is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any other root type; rootView and tvEmpty end up as
    // the same object.
    CustomTextView tvEmpty = (CustomTextView) rootView;

    return new ItemSearchResultEmptyBinding((CustomTextView) rootView, tvEmpty);
  }
}

/*
 * Gives typed access to the item_detail_chapter_empty layout, whose LinearLayout root has no child
 * views bound, so after inflate or bind a caller can only reach that root through getRoot.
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

public final class ItemDetailChapterEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDetailChapterEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailChapterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailChapterEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params, while inflate
    // still returns the layout's own root rather than the parent; adding it afterwards keeps bind
    // working on that root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_chapter_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailChapterEmptyBinding bind(@NonNull View rootView) {
    // Rejects null with an exception naming rootView; casting null would otherwise succeed and
    // store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDetailChapterEmptyBinding((LinearLayout) rootView);
  }
}

/*
 * Binds item_comics_reader_first_chapter, a layout whose root is itself a CustomTextView, so
 * getRoot and tvTitle return the same object. bind searches for no views by id; it checks for null
 * and casts.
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

public final class ItemComicsReaderFirstChapterBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  /**
   * Refers to the same view as getRoot, so a change made through either one shows through the
   * other.
   */
  @NonNull
  public final CustomTextView tvTitle;

  private ItemComicsReaderFirstChapterBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderFirstChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderFirstChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comics_reader_first_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderFirstChapterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle is the root view itself, so no id lookup is needed. A root of any other class fails
    // this cast with ClassCastException.
    CustomTextView tvTitle = (CustomTextView) rootView;

    return new ItemComicsReaderFirstChapterBinding((CustomTextView) rootView, tvTitle);
  }
}

/*
 * Binds item_comics_reader_title, whose root view is itself the text view. No child lookup is
 * done, and the same object serves as both the root and tvTitle. inflate builds the view and
 * passes it to bind, which only checks it and casts it.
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

public final class ItemComicsReaderTitleBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemComicsReaderTitleBinding(@NonNull CustomTextView rootView,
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
  public static ItemComicsReaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comics_reader_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderTitleBinding bind(@NonNull View rootView) {
    // With no child to search for, a null root is rejected directly here, with a message naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException. tvTitle and rootView end
    // up referring to one object.
    CustomTextView tvTitle = (CustomTextView) rootView;

    return new ItemComicsReaderTitleBinding((CustomTextView) rootView, tvTitle);
  }
}

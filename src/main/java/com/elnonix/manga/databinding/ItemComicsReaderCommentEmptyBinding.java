/*
 * Wraps item_comics_reader_comment_empty, whose root is a LinearLayout. The binding exposes no
 * other views, so getRoot is all it offers callers. inflate creates the view, and bind only checks
 * it for null and casts it.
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

public final class ItemComicsReaderCommentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemComicsReaderCommentEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comics_reader_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderCommentEmptyBinding bind(@NonNull View rootView) {
    // With no view lookups, this check is the only validation. Casting null would succeed and give
    // a binding with a null root, so a null rootView raises a NullPointerException with message
    // rootView here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemComicsReaderCommentEmptyBinding((LinearLayout) rootView);
  }
}

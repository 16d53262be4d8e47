/*
 * Binds the chapter skeleton item layout, whose ConstraintLayout root must contain one child view
 * with the id top. inflate builds the view tree and passes it to bind. bind either returns the
 * binding or throws a NullPointerException that names R.id.top.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemNovelDetailChapterSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View top;

  private ItemNovelDetailChapterSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View top) {
    this.rootView = rootView;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelDetailChapterSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelDetailChapterSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported R.
    View root = inflater.inflate(
        com.elnonix.manga.R.layout.item_novel_detail_chapter_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelDetailChapterSkeletonBinding bind(@NonNull View rootView) {
    // With a single required view, the id is named directly instead of tracked in a local. A null
    // result means the inflated layout has no view with that id.
    View top = ViewBindings.findChildViewById(rootView, R.id.top);
    if (top == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.top)));
    }

    // The cast requires the layout's root to be a ConstraintLayout.
    return new ItemNovelDetailChapterSkeletonBinding((ConstraintLayout) rootView, top);
  }
}

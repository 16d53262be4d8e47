/*
 * Wraps the item_novel_reader_chapter layout, exposing its ConstraintLayout root and two required
 * children as final fields, with creation going through inflate and then bind.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemNovelReaderChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReadPosition;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Refers to the same ConstraintLayout object as rootView, because it is taken from the root
   * rather than searched for.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  private ItemNovelReaderChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReadPosition, @NonNull CustomTextView tvName,
      @NonNull ConstraintLayout vRoot) {
    this.rootView = rootView;
    this.ivReadPosition = ivReadPosition;
    this.tvName = tvName;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelReaderChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelReaderChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters here. Attaching, if asked for, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_novel_reader_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelReaderChapterBinding bind(@NonNull View rootView) {
    int id;
    // Only iv_read_position and tv_name are looked up, in that order. id keeps the last one tried,
    // so the exception names whichever was missing first.
    missingId: {
      id = R.id.iv_read_position;
      ImageView ivReadPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivReadPosition == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // vRoot is the root view itself, so it is cast rather than looked up, since
      // findChildViewById only searches below the root. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      return new ItemNovelReaderChapterBinding((ConstraintLayout) rootView, ivReadPosition, tvName,
          vRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_comics_reader_ahead_chapter_skeleton layout so callers get its ConstraintLayout
 * root and its two views, ivCover and tvName, as typed fields instead of repeated id lookups. Both
 * inflate overloads end in bind, which finds each view once and throws if either is absent, so a
 * binding that is returned holds non-null references.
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

public final class ItemComicsReaderAheadChapterSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvName;

  private ItemComicsReaderAheadChapterSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivCover, @NonNull View tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderAheadChapterSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderAheadChapterSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // and returns the item root, not parent. Attaching is a separate step below, and it needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comics_reader_ahead_chapter_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderAheadChapterSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. id always holds the
    // last id tried, so the exception names the first missing view: a layout lacking both views
    // reports iv_cover.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemComicsReaderAheadChapterSkeletonBinding((ConstraintLayout) rootView, ivCover,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

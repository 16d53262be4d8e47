/*
 * Binds the chapter header item layout by finding seven required child views by id and keeping
 * them in final fields next to the ConstraintLayout root. Both inflate overloads end in bind, so
 * each instance comes from a complete lookup. bind checks the views in a fixed order and throws on
 * the first one that is missing, naming its resource. Callers read the public fields directly and
 * use getRoot as the item's view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.ExpandableTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemNovelDetailChapterHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final View lineChapter;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final CustomTextView tvChapterCount;

  @NonNull
  public final CustomTextView tvComicsStatus;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final View vChapterLine;

  /**
   * Private, so bind is the only way to build an instance, and each field has passed its null
   * check there.
   */
  private ItemNovelDetailChapterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSort, @NonNull View lineChapter, @NonNull RecyclerView rvTags,
      @NonNull CustomTextView tvChapterCount, @NonNull CustomTextView tvComicsStatus,
      @NonNull ExpandableTextView tvDescription, @NonNull View vChapterLine) {
    this.rootView = rootView;
    this.ivSort = ivSort;
    this.lineChapter = lineChapter;
    this.rvTags = rvTags;
    this.tvChapterCount = tvChapterCount;
    this.tvComicsStatus = tvComicsStatus;
    this.tvDescription = tvDescription;
    this.vChapterLine = vChapterLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelDetailChapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelDetailChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. With
    // attachToRoot false, the call returns the inflated root itself rather than the parent, and
    // the root is added by hand below.
    View root = inflater.inflate(R.layout.item_novel_detail_chapter_header, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelDetailChapterHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step sets id before searching, so breaking out leaves id on the missing view. For
    // example, if iv_sort and line_chapter are found but rv_tags is not, the exception names
    // rv_tags and the remaining four ids are never searched.
    missingId: {
      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.line_chapter;
      View lineChapter = ViewBindings.findChildViewById(rootView, id);
      if (lineChapter == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      CustomTextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_comics_status;
      CustomTextView tvComicsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvComicsStatus == null) {
        break missingId;
      }

      id = R.id.tv_description;
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.v_chapter_line;
      View vChapterLine = ViewBindings.findChildViewById(rootView, id);
      if (vChapterLine == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemNovelDetailChapterHeaderBinding((ConstraintLayout) rootView, ivSort,
          lineChapter, rvTags, tvChapterCount, tvComicsStatus, tvDescription, vChapterLine);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the layout
    // entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

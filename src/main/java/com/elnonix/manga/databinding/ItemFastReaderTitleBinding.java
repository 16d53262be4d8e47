/*
 * Gives typed access to the six child views of the item_fast_reader_title layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up each child by id and throws on the first one it cannot find,
 * so a constructed binding never holds a null child.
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
import com.elnonix.manga.view.ExpandableTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFastReaderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView tvBookName;

  @NonNull
  public final CustomTextView tvChapterName;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final CustomTextView tvReaderDetail;

  @NonNull
  public final CustomTextView tvTags;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private ItemFastReaderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull CustomTextView tvBookName,
      @NonNull CustomTextView tvChapterName, @NonNull ExpandableTextView tvDescription,
      @NonNull CustomTextView tvReaderDetail, @NonNull CustomTextView tvTags) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBookName = tvBookName;
    this.tvChapterName = tvChapterName;
    this.tvDescription = tvDescription;
    this.tvReaderDetail = tvReaderDetail;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFastReaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFastReaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns the parent instead of the
    // new root, and bind needs the root. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_fast_reader_title, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFastReaderTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches only the root's descendants, in this fixed order, so the first
      // absent view decides which id is reported.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      CustomTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      CustomTextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_reader_detail;
      CustomTextView tvReaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderDetail == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      CustomTextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a ConstraintLayout.
      return new ItemFastReaderTitleBinding((ConstraintLayout) rootView, ivClose, tvBookName,
          tvChapterName, tvDescription, tvReaderDetail, tvTags);
    }
    // Reached only through a break. getResourceName gives package:type/entry, so a missing tv_tags
    // reads com.elnonix.manga:id/tv_tags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

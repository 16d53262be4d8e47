/*
 * Binds the layout_novel_reader_chapters layout: a RelativeLayout containing a RecyclerView, a
 * count text view, two icons, a container and two plain views. inflate inflates the layout without
 * attaching it, adds it to parent on request, and passes it to bind. bind resolves seven views
 * under the root in a fixed order and takes rlRoot from the root itself. It builds the binding
 * only when every lookup succeeds; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutNovelReaderChaptersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final CustomTextView tvChapterCount;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vLine;

  private LayoutNovelReaderChaptersBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivSort,
      @NonNull ConstraintLayout llContainer, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView rvChapters, @NonNull CustomTextView tvChapterCount,
      @NonNull View vBg, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSort = ivSort;
    this.llContainer = llContainer;
    this.rlRoot = rlRoot;
    this.rvChapters = rvChapters;
    this.tvChapterCount = tvChapterCount;
    this.vBg = vBg;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovelReaderChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovelReaderChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_novel_reader_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovelReaderChaptersBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      // Order matters for the message: with iv_sort and v_line both missing, iv_sort is reported.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // rlRoot is the root itself. The cast runs after the first three lookups, so a root of the
      // wrong type with iv_close missing reports the missing view instead of ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      CustomTextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // vBg and vLine are typed as plain View, so a view of any class with these ids satisfies the
      // lookup.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutNovelReaderChaptersBinding((RelativeLayout) rootView, ivClose, ivSort,
          llContainer, rlRoot, rvChapters, tvChapterCount, vBg, vLine);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

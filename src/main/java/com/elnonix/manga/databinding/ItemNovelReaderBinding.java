/*
 * Inflates or wraps the item_novel_reader layout and holds its ten required child views in typed
 * final fields, with the ConstraintLayout root available through getRoot. Both inflate overloads
 * lead into bind. bind looks up every child by id and builds the instance only when all of them
 * are found. A missing child stops construction with a NullPointerException that names the
 * resource, so callers never receive a partly filled binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.ScrollViewInViewPager2;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances come only from the static factories because the constructor is private, and every
 * public field is final and non-null once constructed.
 */
public final class ItemNovelReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChapterBottom;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final ScrollViewInViewPager2 svContent;

  @NonNull
  public final CustomTextView tvChapterContent;

  @NonNull
  public final CustomTextView tvChapterTitle;

  @NonNull
  public final CustomTextView tvTips;

  @NonNull
  public final View vLeftLine;

  @NonNull
  public final View vRightLine;

  private ItemNovelReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChapterBottom, @NonNull ImageView ivTips,
      @NonNull ConstraintLayout llContent, @NonNull ProgressBar pgLoading,
      @NonNull ScrollViewInViewPager2 svContent, @NonNull CustomTextView tvChapterContent,
      @NonNull CustomTextView tvChapterTitle, @NonNull CustomTextView tvTips,
      @NonNull View vLeftLine, @NonNull View vRightLine) {
    this.rootView = rootView;
    this.ivChapterBottom = ivChapterBottom;
    this.ivTips = ivTips;
    this.llContent = llContent;
    this.pgLoading = pgLoading;
    this.svContent = svContent;
    this.tvChapterContent = tvChapterContent;
    this.tvChapterTitle = tvChapterTitle;
    this.tvTips = tvTips;
    this.vLeftLine = vLeftLine;
    this.vRightLine = vRightLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent, and bind runs on that root. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_novel_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelReaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if iv_chapter_bottom is found but iv_tips is not, the error names iv_tips.
    int id;
    missingId: {
      id = R.id.iv_chapter_bottom;
      // findChildViewById searches below the root, not the root itself. The lookups run in a fixed
      // order, and the first null result ends the block.
      ImageView ivChapterBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivChapterBottom == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pg_loading;
      ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollViewInViewPager2 svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_chapter_content;
      CustomTextView tvChapterContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterContent == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      CustomTextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_left_line;
      View vLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (vLeftLine == null) {
        break missingId;
      }

      id = R.id.v_right_line;
      View vRightLine = ViewBindings.findChildViewById(rootView, id);
      if (vRightLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view of another type passed to bind fails here
      // with a ClassCastException instead of the missing-id error.
      return new ItemNovelReaderBinding((ConstraintLayout) rootView, ivChapterBottom, ivTips,
          llContent, pgLoading, svContent, tvChapterContent, tvChapterTitle, tvTips, vLeftLine,
          vRightLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the item_comics_reader_comment layout: three plain views line1 to line3, a
 * RecyclerView rvComments and six CustomTextView fields, all below a ConstraintLayout root.
 * Callers construct it only through inflate or bind. The private constructor runs only after bind
 * has found all ten views, so a caller never sees a partly filled binding. bind checks ids in
 * field order and throws on the first absent one. A layout change that drops or renames any of
 * these ids therefore fails at bind time rather than later, when a field is used.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReaderCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * rvComments is exposed as is: nothing here sets an adapter or layout manager, so whoever holds
   * the binding must configure it.
   */
  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final CustomTextView tvAllCommentBottom;

  @NonNull
  public final CustomTextView tvAllCommentLeft;

  @NonNull
  public final CustomTextView tvPublish;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTopicCount;

  @NonNull
  public final CustomTextView tvTopicTitle;

  private ItemComicsReaderCommentBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull RecyclerView rvComments,
      @NonNull CustomTextView tvAllCommentBottom, @NonNull CustomTextView tvAllCommentLeft,
      @NonNull CustomTextView tvPublish, @NonNull CustomTextView tvTitle,
      @NonNull CustomTextView tvTopicCount, @NonNull CustomTextView tvTopicTitle) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.rvComments = rvComments;
    this.tvAllCommentBottom = tvAllCommentBottom;
    this.tvAllCommentLeft = tvAllCommentLeft;
    this.tvPublish = tvPublish;
    this.tvTitle = tvTitle;
    this.tvTopicCount = tvTopicCount;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the view returned is always the item root. When
    // attachToParent is true, the root is added afterwards with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_comics_reader_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderCommentBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups in a row share one failure exit, and id is reassigned before each. If tv_publish
    // is missing after the first six succeed, id equals R.id.tv_publish when control leaves the
    // block.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.tv_all_comment_bottom;
      CustomTextView tvAllCommentBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCommentBottom == null) {
        break missingId;
      }

      id = R.id.tv_all_comment_left;
      CustomTextView tvAllCommentLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCommentLeft == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      CustomTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_count;
      CustomTextView tvTopicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCount == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      CustomTextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Reached only when none of the ten lookups broke out. The root is cast, so a layout whose
      // root is not a ConstraintLayout fails here with ClassCastException even if all the views
      // below it exist.
      return new ItemComicsReaderCommentBinding((ConstraintLayout) rootView, line1, line2, line3,
          rvComments, tvAllCommentBottom, tvAllCommentLeft, tvPublish, tvTitle, tvTopicCount,
          tvTopicTitle);
    }
    // Turns the failing id into its resource name so the NullPointerException message names the
    // view, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

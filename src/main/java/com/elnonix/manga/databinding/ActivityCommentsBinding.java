/*
 * Wraps the comments screen layout, whose root is a LinearLayout, and holds typed references to
 * ten of its children: one EditText, one FrameLayout, one ConstraintLayout, two LinearLayouts and
 * five CustomTextViews. Callers either inflate the layout through one of the two inflate methods
 * or pass an already inflated tree to bind. Both paths end in bind, which finds every child by id
 * and calls the private constructor only once all ten were found. A finished instance therefore
 * never holds a null reference, and because the fields are final, the references stay fixed after
 * binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityCommentsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers receive the root typed as
   * LinearLayout rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCommentsInput;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ConstraintLayout llCommentsInput;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final CustomTextView tvCommentsSend;

  @NonNull
  public final CustomTextView tvSortType;

  @NonNull
  public final CustomTextView tvTopicTitle;

  @NonNull
  public final CustomTextView tvTopicUserCount;

  @NonNull
  public final CustomTextView tvUnreadCount;

  /**
   * Private, so bind is the only way to build an instance. It only stores the views that bind
   * already found and checks nothing itself.
   */
  private ActivityCommentsBinding(@NonNull LinearLayout rootView, @NonNull EditText etCommentsInput,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout header,
      @NonNull ConstraintLayout llCommentsInput, @NonNull LinearLayout llTopic,
      @NonNull CustomTextView tvCommentsSend, @NonNull CustomTextView tvSortType,
      @NonNull CustomTextView tvTopicTitle, @NonNull CustomTextView tvTopicUserCount,
      @NonNull CustomTextView tvUnreadCount) {
    this.rootView = rootView;
    this.etCommentsInput = etCommentsInput;
    this.flContainer = flContainer;
    this.header = header;
    this.llCommentsInput = llCommentsInput;
    this.llTopic = llTopic;
    this.tvCommentsSend = tvCommentsSend;
    this.tvSortType = tvSortType;
    this.tvTopicTitle = tvTopicTitle;
    this.tvTopicUserCount = tvTopicUserCount;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, when given, only supplies layout params. With
    // true, inflate would return parent instead of the layout root, and the cast in bind would
    // then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_comments, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A successful run returns from inside this labelled block. The code after it is reached only
    // through a break, with id still holding the first lookup that failed.
    missingId: {
      id = R.id.et_comments_input;
      EditText etCommentsInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentsInput == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_comments_input;
      ConstraintLayout llCommentsInput = ViewBindings.findChildViewById(rootView, id);
      if (llCommentsInput == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.tv_comments_send;
      CustomTextView tvCommentsSend = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsSend == null) {
        break missingId;
      }

      id = R.id.tv_sort_type;
      CustomTextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      CustomTextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_user_count;
      CustomTextView tvTopicUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicUserCount == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      CustomTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A root of another type throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new ActivityCommentsBinding((LinearLayout) rootView, etCommentsInput, flContainer,
          header, llCommentsInput, llTopic, tvCommentsSend, tvSortType, tvTopicTitle,
          tvTopicUserCount, tvUnreadCount);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string, for example
    // one ending in id/tv_sort_type if that was the first view absent. The NullPointerException
    // then carries that string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

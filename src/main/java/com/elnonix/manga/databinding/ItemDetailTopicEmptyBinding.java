/*
 * Binds the item_detail_topic_empty layout and exposes its ConstraintLayout root, a FrameLayout
 * and a CustomTextView as final fields. Either inflate overload builds the tree and hands it to
 * bind. bind resolves the two children by id in a fixed order and builds the binding only when
 * both are present; otherwise it throws an exception that names the first id it could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDetailTopicEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPost;

  @NonNull
  public final CustomTextView tvContent;

  private ItemDetailTopicEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPost, @NonNull CustomTextView tvContent) {
    this.rootView = rootView;
    this.flPost = flPost;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTopicEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTopicEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the layout parameters. If attachToParent is true while parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_detail_topic_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTopicEmptyBinding bind(@NonNull View rootView) {
    int id;
    // fl_post is looked up before tv_content. The first lookup that returns null breaks out with
    // id still set to it, so if both views are absent only fl_post is reported.
    missingId: {
      id = R.id.fl_post;
      FrameLayout flPost = ViewBindings.findChildViewById(rootView, id);
      if (flPost == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException instead of the missing-view message.
      return new ItemDetailTopicEmptyBinding((ConstraintLayout) rootView, flPost, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the image, the text view and the root LinearLayout of the
 * item_content_empty layout. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by ID and throws if one is absent, so every field of an instance is
 * non-null.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemContentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContent;

  /**
   * Filled with the root view itself rather than a child found by ID, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout llCommentsEmpty;

  @NonNull
  public final CustomTextView tvContent;

  private ItemContentEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContent,
      @NonNull LinearLayout llCommentsEmpty, @NonNull CustomTextView tvContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.llCommentsEmpty = llCommentsEmpty;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params for parent without
    // adding it. The next step adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_content_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      LinearLayout llCommentsEmpty = (LinearLayout) rootView;

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemContentEmptyBinding((LinearLayout) rootView, ivContent, llCommentsEmpty,
          tvContent);
    }
    // id still holds the ID that was being checked when the block was left, so the message names
    // the first missing child, for example tv_content when the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

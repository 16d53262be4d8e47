/*
 * Binds a small dialog layout whose root is a FrameLayout and which requires just two children, an
 * ImageView and a RatingBar. The inflate overloads lead to bind. bind returns an instance only
 * when both ids resolve. Otherwise it throws a NullPointerException naming the missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final RatingBar rcRate;

  private DialogHintBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgCancel,
      @NonNull RatingBar rcRate) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.rcRate = rcRate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, then adds it to the
    // parent only when asked; the parent still supplies layout params.
    View root = inflater.inflate(2131493039, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // imgCancel is looked up first, so if both children are missing the message names imgCancel,
    // not rcRate.
    missingId: {
      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.rcRate;
      RatingBar rcRate = ViewBindings.findChildViewById(rootView, id);
      if (rcRate == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of another type throws ClassCastException here.
      return new DialogHintBinding((FrameLayout) rootView, imgCancel, rcRate);
    }
    // id is the one whose lookup returned null, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

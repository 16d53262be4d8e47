/*
 * Binds the guide_subscribe_wait layout's arrow image, cover image and three text views to typed
 * fields, so callers can use them without repeated lookups. Both inflate overloads lead into bind.
 * bind finds each required child by ID under the root and builds the instance only when all five
 * are present. If the layout lacks any of those IDs, the failure happens inside bind and names
 * that view, rather than surfacing later as a null field.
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
import com.jalralin.libstyle.CustomTextView;

public final class GuideSubscribeWaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the private constructor, so a binding always
   * refers to the same view objects it was built with.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvOk;

  @NonNull
  public final CustomTextView tvTitle;

  private GuideSubscribeWaitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCover, @NonNull CustomTextView tvContent, @NonNull CustomTextView tvOk,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSubscribeWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from any container; whoever adds
    // it to a hierarchy must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSubscribeWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater create LayoutParams that suit that parent, while the
    // false flag leaves adding the view to the lines below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.guide_subscribe_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSubscribeWaitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before checking the result. A null result breaks out of
    // this labeled block, so id then holds the first view not found, checked in the order ivArrow,
    // ivCover, tvContent, tvOk, tvTitle.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvContent;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new GuideSubscribeWaitBinding((ConstraintLayout) rootView, ivArrow, ivCover, tvContent,
          tvOk, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_wait_for_free_detail1 layout: a FrameLayout title container, a cover ImageView,
 * and CustomTextViews for ok and two title lines, all under a ConstraintLayout root. inflate
 * builds the tree from the layout resource and hands its root to bind. bind checks the five
 * children in declaration order and constructs the binding only after every one is found. A failed
 * check throws, so no instance holds a null view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogWaitForFreeDetail1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout because bind assigns the looked-up view to a FrameLayout variable; a
   * different view type under fl_title fails with ClassCastException at that lookup.
   */
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CustomTextView tvOk;

  @NonNull
  public final CustomTextView tvTitle1;

  @NonNull
  public final CustomTextView tvTitle2;

  private DialogWaitForFreeDetail1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivCover, @NonNull CustomTextView tvOk,
      @NonNull CustomTextView tvTitle1, @NonNull CustomTextView tvTitle2) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivCover = ivCover;
    this.tvOk = tvOk;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitForFreeDetail1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitForFreeDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root correct layout params without attaching
    // it; attaching is done just below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_wait_for_free_detail1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitForFreeDetail1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks go fl_title, iv_cover, tv_ok, tv_title1, tv_title2; id is reassigned before each
    // lookup, so it always names the view currently being checked.
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      CustomTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      CustomTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // All five references are non-null here, which is what the constructor's @NonNull parameters
      // rely on.
      return new DialogWaitForFreeDetail1Binding((ConstraintLayout) rootView, flTitle, ivCover,
          tvOk, tvTitle1, tvTitle2);
    }
    // For example, if only tv_title2 is absent, the first four checks pass and the message names
    // tv_title2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the first step of the comics reader guide layout: a point frame, three
 * images, and next and skip text views. Inflation flows into bind, which requires all six
 * children, checks them in declaration order, and throws on the first absent one. Each binding
 * just holds the references found for one inflated view tree.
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

public final class ViewComicsReaderGuideFirstStepBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPoint;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivFinger;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final CustomTextView tvNext;

  @NonNull
  public final CustomTextView tvSkip;

  private ViewComicsReaderGuideFirstStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPoint, @NonNull ImageView ivBottom, @NonNull ImageView ivFinger,
      @NonNull ImageView ivUp, @NonNull CustomTextView tvNext, @NonNull CustomTextView tvSkip) {
    this.rootView = rootView;
    this.flPoint = flPoint;
    this.ivBottom = ivBottom;
    this.ivFinger = ivFinger;
    this.ivUp = ivUp;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicsReaderGuideFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicsReaderGuideFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping the flag false lets the inflater build matching layout
    // params, and the explicit addView performs attachment only when requested. That path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_comics_reader_guide_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicsReaderGuideFirstStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_skip is checked last, so it is reported only when the five earlier views all exist. A
    // layout missing both iv_up and tv_next names iv_up, because id still holds R.id.iv_up when
    // the block breaks.
    missingId: {
      id = R.id.fl_point;
      FrameLayout flPoint = ViewBindings.findChildViewById(rootView, id);
      if (flPoint == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_finger;
      ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.tv_next;
      CustomTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      CustomTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ViewComicsReaderGuideFirstStepBinding((ConstraintLayout) rootView, flPoint,
          ivBottom, ivFinger, ivUp, tvNext, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

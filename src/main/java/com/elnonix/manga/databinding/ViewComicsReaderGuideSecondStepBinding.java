/*
 * Typed access to the second step of the comics reader guide layout: a point frame, a finger
 * image, and done and label text views. The inflate overloads delegate to bind, which confirms
 * that all four children exist in a fixed order before creating the holder and reports the first
 * one it cannot find.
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

public final class ViewComicsReaderGuideSecondStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPoint;

  @NonNull
  public final ImageView ivFinger;

  @NonNull
  public final CustomTextView tvDone;

  @NonNull
  public final CustomTextView tvLabel;

  private ViewComicsReaderGuideSecondStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPoint, @NonNull ImageView ivFinger, @NonNull CustomTextView tvDone,
      @NonNull CustomTextView tvLabel) {
    this.rootView = rootView;
    this.flPoint = flPoint;
    this.ivFinger = ivFinger;
    this.tvDone = tvDone;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicsReaderGuideSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is built without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicsReaderGuideSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; addView attaches when asked and requires that parent
    // to be non-null.
    View root = inflater.inflate(R.layout.view_comics_reader_guide_second_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicsReaderGuideSecondStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run fl_point, iv_finger, tv_done, tv_label, and id is reassigned before each one. A
    // layout with fl_point and iv_finger but no tv_done therefore throws naming tv_done, even if
    // tv_label is also absent.
    missingId: {
      id = R.id.fl_point;
      FrameLayout flPoint = ViewBindings.findChildViewById(rootView, id);
      if (flPoint == null) {
        break missingId;
      }

      id = R.id.iv_finger;
      ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      id = R.id.tv_done;
      CustomTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reaching here means all four lookups returned views. The root must still be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ViewComicsReaderGuideSecondStepBinding((ConstraintLayout) rootView, flPoint,
          ivFinger, tvDone, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

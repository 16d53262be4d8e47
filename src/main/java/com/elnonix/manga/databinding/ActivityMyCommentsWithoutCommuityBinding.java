/*
 * Binds the activity_my_comments_without_commuity layout, whose LinearLayout root is expected to
 * hold four children: clNotification, iv_close, tv_tips and tv_turn_on. inflate hands its root to
 * bind, which resolves the four IDs in that order and builds a binding whose references never
 * change. A missing ID aborts with a NullPointerException that names it by resource name.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityMyCommentsWithoutCommuityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView tvTips;

  @NonNull
  public final CustomTextView tvTurnOn;

  private ActivityMyCommentsWithoutCommuityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNotification, @NonNull ImageView ivClose,
      @NonNull CustomTextView tvTips, @NonNull CustomTextView tvTurnOn) {
    this.rootView = rootView;
    this.clNotification = clNotification;
    this.ivClose = ivClose;
    this.tvTips = tvTips;
    this.tvTurnOn = tvTurnOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCommentsWithoutCommuityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false goes to the inflater so a non-null parent only contributes layout params; addView
   * attaches afterwards. attachToParent true with a null parent fails there.
   */
  @NonNull
  public static ActivityMyCommentsWithoutCommuityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_comments_without_commuity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout happens last, so a wrong root type fails with ClassCastException only
   * once all four lookups have succeeded.
   */
  @NonNull
  public static ActivityMyCommentsWithoutCommuityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The first null lookup breaks out with id pointing at it. If iv_close and tv_turn_on are both
    // absent, the message names iv_close.
    missingId: {
      id = R.id.clNotification;
      ConstraintLayout clNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_turn_on;
      CustomTextView tvTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOn == null) {
        break missingId;
      }

      return new ActivityMyCommentsWithoutCommuityBinding((LinearLayout) rootView, clNotification,
          ivClose, tvTips, tvTurnOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

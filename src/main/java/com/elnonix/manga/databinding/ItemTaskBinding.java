/*
 * Binds the item_task layout, giving typed access to a ConstraintLayout held as btnReceive, an
 * image, four text views and a line view. inflate produces the view tree and hands its root to
 * bind, and bind can also wrap a view inflated elsewhere. Each child is looked up in a fixed
 * order, and the instance is created only when all seven are found. Otherwise a
 * NullPointerException names the first missing id.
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
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a ConstraintLayout, so a view of another class under btn_receive fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnReceive;

  @NonNull
  public final ImageView ivGot;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvProgress;

  @NonNull
  public final CustomTextView tvReceive;

  /**
   * Uses EventTextView while the other text fields use CustomTextView, so the view under tv_title
   * must be of that class for bind to succeed.
   */
  @NonNull
  public final EventTextView tvTitle;

  @NonNull
  public final View vLine;

  private ItemTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnReceive, @NonNull ImageView ivGot,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvProgress,
      @NonNull CustomTextView tvReceive, @NonNull EventTextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.ivGot = ivGot;
    this.tvLabel = tvLabel;
    this.tvProgress = tvProgress;
    this.tvReceive = tvReceive;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. addView below attaches
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if iv_got and v_line are both missing, the block breaks at iv_got with id holding
    // iv_got, so v_line is never looked up.
    missingId: {
      id = R.id.btn_receive;
      ConstraintLayout btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.iv_got;
      ImageView ivGot = ViewBindings.findChildViewById(rootView, id);
      if (ivGot == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      CustomTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      CustomTextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemTaskBinding((ConstraintLayout) rootView, btnReceive, ivGot, tvLabel,
          tvProgress, tvReceive, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

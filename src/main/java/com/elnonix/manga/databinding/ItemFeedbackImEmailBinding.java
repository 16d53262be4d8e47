/*
 * Binds the item_feedback_im_email layout, whose root is a LinearLayout rather than the
 * ConstraintLayout used by the featured bindings, so getRoot and the cast in bind use
 * LinearLayout. It exposes an inner LinearLayout and a plain View, both checked by bind before the
 * holder is built.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;

public final class ItemFeedbackImEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout below the root, never the root itself, since the lookup skips rootView.
   */
  @NonNull
  public final LinearLayout llInputEmail;

  @NonNull
  public final View vSpiltLine;

  private ItemFeedbackImEmailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llInputEmail, @NonNull View vSpiltLine) {
    this.rootView = rootView;
    this.llInputEmail = llInputEmail;
    this.vSpiltLine = vSpiltLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackImEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind requires.
    View root = inflater.inflate(R.layout.item_feedback_im_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_input_email;
      LinearLayout llInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (llInputEmail == null) {
        break missingId;
      }

      id = R.id.v_spilt_line;
      View vSpiltLine = ViewBindings.findChildViewById(rootView, id);
      if (vSpiltLine == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after both child lookups have succeeded.
      return new ItemFeedbackImEmailBinding((LinearLayout) rootView, llInputEmail, vSpiltLine);
    }
    // If ll_input_email is absent, v_spilt_line is never searched and the message names
    // ll_input_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

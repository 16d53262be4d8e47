/*
 * Holds the three text views of the dialog_recharge_failed layout, whose top view is a
 * LinearLayout. inflate builds the tree and calls bind, which looks up each view by id and
 * constructs the object only when all three exist; otherwise it throws naming the first one
 * missing.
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
import com.jalralin.libstyle.CustomTextView;

public final class DialogRechargeFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final CustomTextView tvConfirm;

  @NonNull
  public final CustomTextView tvFeedback;

  /**
   * Private: bind is the only caller and passes views it has already checked for null.
   */
  private DialogRechargeFailedBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvConfirm,
      @NonNull CustomTextView tvFeedback) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvFeedback = tvFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; parent, when given, just sizes it.
    View root = inflater.inflate(R.layout.dialog_recharge_failed, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeFailedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checked in order tv_cancel, tv_confirm, tv_feedback; the first null ends the block with id
    // on that view.
    missingId: {
      id = R.id.tv_cancel;
      CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      CustomTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; another type throws ClassCastException.
      return new DialogRechargeFailedBinding((LinearLayout) rootView, tvCancel, tvConfirm,
          tvFeedback);
    }
    // Maps the id to its resource name for the message, then throws an unchecked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

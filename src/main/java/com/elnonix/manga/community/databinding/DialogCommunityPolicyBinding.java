/*
 * Binds the views of the dialog_community_policy layout: inflate builds the hierarchy and hands
 * its LinearLayout root to bind, which checks the five required children by id in order and either
 * stores them in a new binding with final fields or throws a NullPointerException naming the first
 * absent id.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogCommunityPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final CustomTextView tvConfirm;

  /**
   * References the ViewStub itself; after ViewStub.inflate replaces the stub in its parent, this
   * field still points at the detached stub, not at the view it inflated.
   */
  @NonNull
  public final ViewStub vsError;

  private DialogCommunityPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ProgressBar pbProgress,
      @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvConfirm,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.pbProgress = pbProgress;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the dialog layout's root is what bind receives, even when a
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_community_policy, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run fl_container, pb_progress, tv_cancel, tv_confirm, vs_error; the first null
    // one breaks to the throw below.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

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

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCommunityPolicyBinding((LinearLayout) rootView, flContainer, pbProgress,
          tvCancel, tvConfirm, vsError);
    }
    // Example: if fl_container and pb_progress are found but tv_cancel is not, id is
    // R.id.tv_cancel here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

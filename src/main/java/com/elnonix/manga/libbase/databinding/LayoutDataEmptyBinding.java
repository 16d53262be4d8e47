/*
 * Exposes the views of the layout_data_empty layout: a LinearLayout llError and seven
 * CustomTextView labels under a ConstraintLayout root. bind resolves all eight children in a fixed
 * sequence and sets id before each lookup runs. A failure therefore reports exactly the first
 * absent view and skips the checks after it. The holder's fields never change after construction.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutDataEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the ll_error id. Whether the text labels sit inside it is fixed by the layout, not
   * by this class, which looks each label up from the root on its own.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final CustomTextView tvCheck;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvEmailBottom;

  @NonNull
  public final CustomTextView tvError;

  @NonNull
  public final CustomTextView tvNoNetwork;

  @NonNull
  public final CustomTextView tvRefresh;

  @NonNull
  public final CustomTextView tvSub;

  /**
   * Every argument comes from bind after its null check, so all nine references are non-null once
   * the object exists.
   */
  private LayoutDataEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llError,
      @NonNull CustomTextView tvCheck, @NonNull CustomTextView tvEmail,
      @NonNull CustomTextView tvEmailBottom, @NonNull CustomTextView tvError,
      @NonNull CustomTextView tvNoNetwork, @NonNull CustomTextView tvRefresh,
      @NonNull CustomTextView tvSub) {
    this.rootView = rootView;
    this.llError = llError;
    this.tvCheck = tvCheck;
    this.tvEmail = tvEmail;
    this.tvEmailBottom = tvEmailBottom;
    this.tvError = tvError;
    this.tvNoNetwork = tvNoNetwork;
    this.tvRefresh = tvRefresh;
    this.tvSub = tvSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; only the explicit addView below attaches it,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_data_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order of checks: ll_error, tv_check, tv_email, tv_email_bottom, tv_error, tv_no_network,
      // tv_refresh, tv_sub. Reordering these steps changes which id is reported for a layout with
      // several missing views.
      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.tv_check;
      CustomTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_email;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Example: in a layout with tv_email present but tv_email_bottom and tv_sub absent, the code
      // breaks here with id set to tv_email_bottom, and tv_sub is never looked up.
      id = R.id.tv_email_bottom;
      CustomTextView tvEmailBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailBottom == null) {
        break missingId;
      }

      id = R.id.tv_error;
      CustomTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_no_network;
      CustomTextView tvNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetwork == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      CustomTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all eight lookups and then fails at this cast
      // with ClassCastException rather than with the missing-view message.
      return new LayoutDataEmptyBinding((ConstraintLayout) rootView, llError, tvCheck, tvEmail,
          tvEmailBottom, tvError, tvNoNetwork, tvRefresh, tvSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

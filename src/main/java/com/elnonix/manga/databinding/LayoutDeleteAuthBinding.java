/*
 * Binds the views of the layout_delete_auth layout and keeps them in an immutable holder. inflate
 * inflates the layout without attaching it, optionally adds it to the parent, then hands the root
 * to bind. bind looks up two required text views under the root and builds the holder only when
 * both are found, so callers reach them through public final fields instead of repeated lookups.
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

public final class LayoutDeleteAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvAuth;

  @NonNull
  public final CustomTextView tvData;

  private LayoutDeleteAuthBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView tvAuth,
      @NonNull CustomTextView tvData) {
    this.rootView = rootView;
    this.tvAuth = tvAuth;
    this.tvData = tvData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_delete_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteAuthBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below it.
    // Success returns from inside the block.
    missingId: {
      id = R.id.tv_auth;
      CustomTextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_data;
      CustomTextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutDeleteAuthBinding((LinearLayout) rootView, tvAuth, tvData);
    }
    // Lookups run in field order, so if both views are missing the message names tv_auth.
    // getResourceName gives the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

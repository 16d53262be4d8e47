/*
 * Wraps the dialog_wait4free_login layout, holding its ConstraintLayout root and direct references
 * to its three CustomTextViews (tvClose, tvConfirm, tvTitle). Callers get an instance from
 * inflate, which builds the view tree and passes its root to bind, or from bind alone when the
 * tree already exists. bind resolves every child once, so later code reads the public fields
 * instead of searching the tree again.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class DialogWait4freeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvClose;

  @NonNull
  public final CustomTextView tvConfirm;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogWait4freeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvClose, @NonNull CustomTextView tvConfirm,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWait4freeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWait4freeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root; the parent, when given, still supplies layout params, and a true
    // attachToParent requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_wait4free_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWait4freeLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tvClose;
      CustomTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CustomTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the view passed to bind to be the layout's ConstraintLayout root; any
      // other root type throws ClassCastException.
      return new DialogWait4freeLoginBinding((ConstraintLayout) rootView, tvClose, tvConfirm,
          tvTitle);
    }
    // Reached only through break, with id still holding the id that failed; getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

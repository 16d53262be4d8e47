/*
 * Binds a bottom-sheet-style layout rooted at a LinearLayout that requires two CustomTextView
 * children. The inflate overloads inflate the layout and pass its root to bind. bind checks both
 * ids and builds the binding only when both resolve. Otherwise it throws a NullPointerException
 * naming the missing one.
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

public final class DialogNoEmailClientBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvCopy;

  @NonNull
  public final CustomTextView tvEmail;

  /**
   * Private; only bind calls it, after both lookups succeeded, so neither text view is null.
   */
  private DialogNoEmailClientBottomBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvCopy, @NonNull CustomTextView tvEmail) {
    this.rootView = rootView;
    this.tvCopy = tvCopy;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogNoEmailClientBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoEmailClientBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params while inflate still returns the root itself; the
    // root is added only when attachToParent is true.
    View root = inflater.inflate(2131493047, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoEmailClientBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // tvCopy is checked before tvEmail, so if both are missing the message names tvCopy.
    missingId: {
      id = R.id.tvCopy;
      CustomTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another root type throws ClassCastException here.
      return new DialogNoEmailClientBottomBinding((LinearLayout) rootView, tvCopy, tvEmail);
    }
    // id is the id that just failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

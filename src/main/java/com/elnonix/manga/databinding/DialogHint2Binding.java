/*
 * Binds the five required child views of a dialog layout rooted at a ConstraintLayout, including a
 * RatingBar, a LinearLayout and a CustomTextView. Both inflate overloads inflate the layout
 * detached and pass its root to bind. bind checks each id in turn and builds the binding only when
 * all five are present. Otherwise it throws a NullPointerException that names the first missing
 * id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogHint2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RatingBar rcRate;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final View vTop;

  /**
   * Private so that bind, after its null checks, is the only way to get an instance; no field can
   * be null.
   */
  private DialogHint2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCancel,
      @NonNull LinearLayout llContent, @NonNull RatingBar rcRate, @NonNull CustomTextView tvGems,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.imgCancel = imgCancel;
    this.llContent = llContent;
    this.rcRate = rcRate;
    this.tvGems = tvGems;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHint2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root, not the parent;
    // when attachToParent is true, the parent is still needed for layout params and the root is
    // added explicitly.
    View root = inflater.inflate(2131493040, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHint2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checked in the order imgCancel, llContent, rcRate, tvGems, vTop; with only rcRate and vTop
    // missing, the message names rcRate.
    missingId: {
      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rcRate;
      RatingBar rcRate = ViewBindings.findChildViewById(rootView, id);
      if (rcRate == null) {
        break missingId;
      }

      id = R.id.tvGems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException after
      // all lookups passed.
      return new DialogHint2Binding((ConstraintLayout) rootView, imgCancel, llContent, rcRate,
          tvGems, vTop);
    }
    // id still holds the failing lookup's id; getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the tab_card_package layout: a root ConstraintLayout holding a Space and
 * three CustomTextViews. inflate builds the view tree and passes its root to bind, which resolves
 * the four children by ID and returns the binding or throws naming the first absent one.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class TabCardPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a required field even though a Space draws nothing, so a layout without the space ID
   * fails bind just like one missing a text view.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvGet;

  @NonNull
  public final CustomTextView tvTitle;

  private TabCardPackageBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvGet,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.space = space;
    this.tvCount = tvCount;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCardPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCardPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_card_package, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; layout params were already generated from parent
      // during inflation, so addView keeps them.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCardPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_get;
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast of rootView throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new TabCardPackageBinding((ConstraintLayout) rootView, space, tvCount, tvGet, tvTitle);
    }
    // id still holds whichever of space, tv_count, tv_get or tv_title broke the block first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

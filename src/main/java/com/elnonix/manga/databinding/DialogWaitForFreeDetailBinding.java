/*
 * Binds the dialog_wait_for_free_detail layout: two plain View dots and a ViewPager2 under a
 * ConstraintLayout root. Either inflate overload inflates the layout and delegates to bind, which
 * resolves the two dots and the pager by id in that order. The binding is built only once all
 * three are found, and otherwise a NullPointerException names the first id that was absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;

public final class DialogWaitForFreeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View because bind assigns the lookup result to a View variable, so any view type
   * under v_dot_left is accepted.
   */
  @NonNull
  public final View vDotLeft;

  @NonNull
  public final View vDotRight;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogWaitForFreeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vDotLeft, @NonNull View vDotRight, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.vDotLeft = vDotLeft;
    this.vDotRight = vDotRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitForFreeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so its XML layout params are not resolved and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitForFreeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wait_for_free_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitForFreeDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.v_dot_left;
      View vDotLeft = ViewBindings.findChildViewById(rootView, id);
      if (vDotLeft == null) {
        break missingId;
      }

      id = R.id.v_dot_right;
      View vDotRight = ViewBindings.findChildViewById(rootView, id);
      if (vDotRight == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The returned view is assigned to a ViewPager2 variable, so a different view type under
      // view_pager fails with ClassCastException here rather than at the null check.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogWaitForFreeDetailBinding((ConstraintLayout) rootView, vDotLeft, vDotRight,
          viewPager);
    }
    // With both dots present but no view_pager, id holds R.id.view_pager, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

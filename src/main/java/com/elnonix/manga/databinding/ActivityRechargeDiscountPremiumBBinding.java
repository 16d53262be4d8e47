/*
 * Binds a layout through its ConstraintLayout root alone and looks up no child views, so bind
 * cannot fail on a missing ID.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityRechargeDiscountPremiumBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRechargeDiscountPremiumBBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeDiscountPremiumBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeDiscountPremiumBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The root is added to it on the next line, and
    // only when attachToParent is true.
    View root = inflater.inflate(2131492964, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeDiscountPremiumBBinding bind(@NonNull View rootView) {
    // bind checks only two things: this explicit null test, and the cast below, which throws
    // ClassCastException when the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityRechargeDiscountPremiumBBinding((ConstraintLayout) rootView);
  }
}

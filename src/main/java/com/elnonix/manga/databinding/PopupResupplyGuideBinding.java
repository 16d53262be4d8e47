/*
 * Binds the popup_resupply_guide layout, a ConstraintLayout root with two ImageViews under iv_hand
 * and iv_round. Both inflate overloads end in bind, which checks iv_hand and then iv_round and
 * throws naming the first id it cannot find. The private constructor is called only after both
 * lookups succeed.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class PopupResupplyGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivRound;

  private PopupResupplyGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHand,
      @NonNull ImageView ivRound) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.ivRound = ivRound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupResupplyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupResupplyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies LayoutParams; attachToParent true then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_resupply_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupResupplyGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds the missing id; if both views
    // are absent, iv_hand is reported.
    missingId: {
      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = ViewBindings.findChildViewById(rootView, id);
      if (ivRound == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after both lookups have passed.
      return new PopupResupplyGuideBinding((ConstraintLayout) rootView, ivHand, ivRound);
    }
    // Turns the int id into its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_profile_premium layout: two ImageViews and three
 * CustomTextViews held as final fields under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and pass its root to bind, while bind alone serves a view tree that is
 * already inflated. bind resolves every child before it builds the object, so a constructed
 * binding never holds a null field, and a missing child ends in a NullPointerException instead.
 * The binding keeps no state beyond these references.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemProfilePremiumBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivPremiumLogo;

  @NonNull
  public final CustomTextView tvPremium;

  @NonNull
  public final CustomTextView tvPremiumTips;

  @NonNull
  public final CustomTextView tvPremiumView;

  private ItemProfilePremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPremium,
      @NonNull ImageView ivPremiumLogo, @NonNull CustomTextView tvPremium,
      @NonNull CustomTextView tvPremiumTips, @NonNull CustomTextView tvPremiumView) {
    this.rootView = rootView;
    this.ivPremium = ivPremium;
    this.ivPremiumLogo = ivPremiumLogo;
    this.tvPremium = tvPremium;
    this.tvPremiumTips = tvPremiumTips;
    this.tvPremiumView = tvPremiumView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created detached, and its layout_* attributes yield no
    // parent-specific LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes become LayoutParams for that
    // parent. Attach is false so that inflate returns the item root rather than the parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_profile_premium, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePremiumBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried. For
    // example, if iv_premium is found but iv_premium_logo is not, id equals R.id.iv_premium_logo
    // and the exception names that view.
    missingId: {
      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.iv_premium_logo;
      ImageView ivPremiumLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumLogo == null) {
        break missingId;
      }

      id = R.id.tv_premium;
      CustomTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tv_premium_tips;
      CustomTextView tvPremiumTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTips == null) {
        break missingId;
      }

      id = R.id.tv_premium_view;
      CustomTextView tvPremiumView = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new ItemProfilePremiumBinding((ConstraintLayout) rootView, ivPremium, ivPremiumLogo,
          tvPremium, tvPremiumTips, tvPremiumView);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

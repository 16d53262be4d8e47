/*
 * Binds the item_category_skeleton layout, holding two child views under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind requires the ivCover and tvName IDs to be
 * present and builds the binding from them. Both children are held as plain View, so any view
 * class with those IDs passes the lookup.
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

import com.elnonix.manga.R;

public final class ItemCategorySkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although the names suggest an image and a text view, the field type is View, so only View
   * methods can be used without a cast.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvName;

  private ItemCategorySkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
      @NonNull View tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategorySkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategorySkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument supplies LayoutParams only, and attaching is done separately.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_category_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategorySkeletonBinding bind(@NonNull View rootView) {
    int id;
    // ivCover is checked first. If it is absent, the break leaves id set to ivCover and tvName is
    // never looked up.
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both children were found. The cast requires the root element to be a ConstraintLayout.
      return new ItemCategorySkeletonBinding((ConstraintLayout) rootView, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

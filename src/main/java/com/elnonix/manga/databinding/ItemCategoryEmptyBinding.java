/*
 * Maps the item_category_empty layout to an image and two text views inside a ConstraintLayout
 * root. inflate produces the views and delegates to bind. bind checks ivEmpty, tvEmpty and
 * tvRecommend in that order. It returns a binding holding all three, or throws naming the first
 * one it could not find.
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

public final class ItemCategoryEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final CustomTextView tvEmpty;

  @NonNull
  public final CustomTextView tvRecommend;

  private ItemCategoryEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull CustomTextView tvEmpty, @NonNull CustomTextView tvRecommend) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container-specific LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false for attaching yields correct LayoutParams without
    // adding the view. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_category_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryEmptyBinding bind(@NonNull View rootView) {
    int id;
    // For example, when ivEmpty and tvEmpty exist but tvRecommend does not, the third check breaks
    // out with id set to tvRecommend, and that name appears in the exception.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      CustomTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      CustomTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast assumes the layout root is a ConstraintLayout.
      return new ItemCategoryEmptyBinding((ConstraintLayout) rootView, ivEmpty, tvEmpty,
          tvRecommend);
    }
    // Builds the message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

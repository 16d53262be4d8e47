/*
 * Binds the item_search_home_hot_b layout: a ConstraintLayout root with an ImageView ivChange, a
 * RecyclerView rvContainer and two CustomTextViews, tvChange and tvTitle. Both inflate overloads
 * pass the tree to bind, which resolves the four IDs in a fixed order and builds the instance only
 * when all are present, otherwise throwing with the first missing ID's name.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemSearchHomeHotBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvChange;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchHomeHotBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChange, @NonNull RecyclerView rvContainer,
      @NonNull CustomTextView tvChange, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivChange = ivChange;
    this.rvContainer = rvContainer;
    this.tvChange = tvChange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeHotBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeHotBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so the parent only supplies layout params; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_home_hot_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeHotBBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_change, rv_container, tv_change, tv_title; the first null breaks out with
    // id set to that view's ID.
    missingId: {
      id = R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      // Example: if iv_change and rv_container exist but tv_change does not, the message names
      // tv_change even when tv_title is also absent, since tv_title is never looked up.
      id = R.id.tv_change;
      CustomTextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSearchHomeHotBBinding((ConstraintLayout) rootView, ivChange, rvContainer,
          tvChange, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

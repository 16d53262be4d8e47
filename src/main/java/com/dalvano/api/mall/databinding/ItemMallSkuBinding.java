/*
 * Wraps the item_mall_sku layout, whose root is a ConstraintLayout. inflate builds the view tree
 * and hands the root to bind. bind finds two text views by id and stores them with the root in
 * final fields, or throws NullPointerException naming the first id it could not find.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMallSkuBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvMark;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Only bind constructs instances, with both children already non-null.
   */
  private ItemMallSkuBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView tvMark,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvMark = tvMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallSkuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own top view for bind to search.
    View root = inflater.inflate(R.layout.item_mall_sku, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallSkuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // tv_mark is checked before tv_title, so it is named if both are missing.
      id = R.id.tv_mark;
      CustomTextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new ItemMallSkuBinding((ConstraintLayout) rootView, tvMark, tvTitle);
    }
    // Reached via break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

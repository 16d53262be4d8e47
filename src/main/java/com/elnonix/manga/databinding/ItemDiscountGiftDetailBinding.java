/*
 * Binds the item_discount_gift_detail layout, a ConstraintLayout root holding another
 * ConstraintLayout, an ImageView and two CustomTextViews. The inflate overloads produce the tree
 * and call bind. bind looks up the four children by id in order and returns a binding only when
 * all of them exist; otherwise it throws an exception naming the first missing one. The public
 * fields are final, so a binding keeps the same views for its whole life.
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

public final class ItemDiscountGiftDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCover;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvInfo;

  private ItemDiscountGiftDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCover, @NonNull ImageView ivIcon, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvInfo) {
    this.rootView = rootView;
    this.clCover = clCover;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountGiftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountGiftDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent afterwards only on request. That keeps
    // the root's layout parameters from parent and avoids adding it twice.
    View root = inflater.inflate(R.layout.item_discount_gift_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountGiftDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run cl_cover, iv_icon, tv_count, tv_info. A null result breaks out with id still
    // set to the failed lookup, and no later lookup runs.
    missingId: {
      id = R.id.cl_cover;
      ConstraintLayout clCover = ViewBindings.findChildViewById(rootView, id);
      if (clCover == null) {
        break missingId;
      }

      // R.id.iv_icon is an app-wide id that the gift-success item layout also uses. The search is
      // limited to this rootView, so it finds only this layout's view.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_info;
      CustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. A layout with a different root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new ItemDiscountGiftDetailBinding((ConstraintLayout) rootView, clCover, ivIcon,
          tvCount, tvInfo);
    }
    // For example, a layout without iv_icon produces "Missing required view with ID:
    // com.elnonix.manga:id/iv_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

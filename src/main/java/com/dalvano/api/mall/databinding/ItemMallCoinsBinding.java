/*
 * Wraps the item_mall_coins layout. inflate builds the view tree from that layout resource and
 * passes its root to bind. bind looks up six child views by id below the root and stores them,
 * with the root, in final fields, so callers reach each child through a field instead of searching
 * by id. If any of the six ids is absent, bind throws NullPointerException naming the first one
 * missing, so a returned instance holds non-null views only.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMallCoinsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It must be a ConstraintLayout, because bind casts the view it is
   * given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvOriginalPrice;

  @NonNull
  public final CustomTextView tvPopular;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvPurchase;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so instances come only from bind, after each child has been checked for null.
   */
  private ItemMallCoinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvOriginalPrice,
      @NonNull CustomTextView tvPopular, @NonNull CustomTextView tvPrice,
      @NonNull CustomTextView tvPurchase, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPopular = tvPopular;
    this.tvPrice = tvPrice;
    this.tvPurchase = tvPurchase;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater uses parent only to build layout params for
    // the root. Attaching is done by addView below, so bind receives the layout's own root and not
    // the parent, which inflate would return if it attached itself.
    View root = inflater.inflate(R.layout.item_mall_coins, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallCoinsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the error names the earliest.
      // For example, if both iv_cover and tv_title are missing, the message reports iv_cover.
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      CustomTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      CustomTextView tvPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      CustomTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. The lookups
      // above search only the views below rootView, never rootView itself.
      return new ItemMallCoinsBinding((ConstraintLayout) rootView, ivCover, tvOriginalPrice,
          tvPopular, tvPrice, tvPurchase, tvTitle);
    }
    // Reached only through a break. id then holds the failed lookup, which getResourceName turns
    // into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_mall_coins_skeleton layout. inflate builds its view tree and hands the root to
 * bind, which fetches six children by id and keeps them in final fields beside the root. Four of
 * the children are held as plain View; only cl1 and tvPurchase have widget types, so the others
 * offer only View methods without a cast. A tree lacking any of the ids makes bind throw
 * NullPointerException with the name of the first one missing.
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

public final class ItemMallCoinsSkeletonBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout, or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root by id, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvPopular;

  @NonNull
  public final View tvPrice;

  @NonNull
  public final CustomTextView tvPurchase;

  @NonNull
  public final View tvTitle;

  /**
   * Only bind calls this, once all six lookups have returned non-null views.
   */
  private ItemMallCoinsSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull View ivCover, @NonNull View tvPopular,
      @NonNull View tvPrice, @NonNull CustomTextView tvPurchase, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.ivCover = ivCover;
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
  public static ItemMallCoinsSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallCoinsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects. The
    // parent, if given, supplies only layout params.
    View root = inflater.inflate(R.layout.item_mall_coins_skeleton, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallCoinsSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // cl_1 is checked first. If it and any later id are both missing, the message names cl_1.
      id = R.id.cl_1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      View tvPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tv_price;
      View tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      CustomTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A non-ConstraintLayout rootView raises ClassCastException here, after every child lookup
      // has already succeeded.
      return new ItemMallCoinsSkeletonBinding((ConstraintLayout) rootView, cl1, ivCover, tvPopular,
          tvPrice, tvPurchase, tvTitle);
    }
    // id still holds the last id tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

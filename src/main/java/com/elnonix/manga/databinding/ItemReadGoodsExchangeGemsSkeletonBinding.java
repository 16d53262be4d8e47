/*
 * Holds direct references to the eight child views of the item_read_goods_exchange_gems_skeleton
 * layout and to its ConstraintLayout root, so callers can reach them without their own lookups.
 * Both inflate overloads end in bind. bind finds every child by id and builds the instance through
 * the private constructor, and it can also wrap a root that was inflated elsewhere. All fields are
 * final and set once, so a binding stays tied to the single view tree it was built from.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemReadGoodsExchangeGemsSkeletonBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final Space spaceGems;

  /**
   * This field and tvExchangeLimit are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View tvExchange;

  @NonNull
  public final View tvExchangeLimit;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvReadGoods;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottomBg;

  private ItemReadGoodsExchangeGemsSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGems, @NonNull Space spaceGems, @NonNull View tvExchange,
      @NonNull View tvExchangeLimit, @NonNull CustomTextView tvGems,
      @NonNull CustomTextView tvReadGoods, @NonNull View vBg, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.ivGems = ivGems;
    this.spaceGems = spaceGems;
    this.tvExchange = tvExchange;
    this.tvExchangeLimit = tvExchangeLimit;
    this.tvGems = tvGems;
    this.tvReadGoods = tvReadGoods;
    this.vBg = vBg;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadGoodsExchangeGemsSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadGoodsExchangeGemsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which is
    // what bind needs. A given parent still supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_read_goods_exchange_gems_skeleton, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadGoodsExchangeGemsSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw, with id still holding the id that
    // failed. For example, if ivGems is found but spaceGems is not, the message names spaceGems
    // and the later views are never searched.
    missingId: {
      id = R.id.ivGems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.spaceGems;
      Space spaceGems = ViewBindings.findChildViewById(rootView, id);
      if (spaceGems == null) {
        break missingId;
      }

      id = R.id.tvExchange;
      View tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tvExchangeLimit;
      View tvExchangeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeLimit == null) {
        break missingId;
      }

      id = R.id.tvGems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tvReadGoods;
      CustomTextView tvReadGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGoods == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemReadGoodsExchangeGemsSkeletonBinding((ConstraintLayout) rootView, ivGems,
          spaceGems, tvExchange, tvExchangeLimit, tvGems, tvReadGoods, vBg, vBottomBg);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

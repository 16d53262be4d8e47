/*
 * Binds the item_read_goods_gifts layout, which has a ConstraintLayout root with a cover view, two
 * images and a name text. The inflate overloads inflate the layout and hand the root to bind. bind
 * resolves the four children in a fixed order and either returns a fully populated binding or
 * throws, so no field is ever null.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemReadGoodsGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final ImageView ivRedcoupon;

  @NonNull
  public final CustomTextView tvName;

  private ItemReadGoodsGiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivGoods,
      @NonNull ImageView ivRedcoupon, @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivGoods = ivGoods;
    this.ivRedcoupon = ivRedcoupon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static ItemReadGoodsGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadGoodsGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root even when a parent is given.
    // The parent then only supplies layout params.
    View root = inflater.inflate(R.layout.item_read_goods_gifts, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadGoodsGiftsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing view ends the search. If ivCover and ivGoods exist but ivRedcoupon does
    // not, id is R.id.ivRedcoupon at the break and tvName is never looked up.
    missingId: {
      id = R.id.ivCover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivGoods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ivRedcoupon;
      ImageView ivRedcoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedcoupon == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top view is
      // of another type.
      return new ItemReadGoodsGiftsBinding((ConstraintLayout) rootView, ivCover, ivGoods,
          ivRedcoupon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

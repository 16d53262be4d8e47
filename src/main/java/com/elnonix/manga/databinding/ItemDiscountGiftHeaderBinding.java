/*
 * Binds the item_discount_gift_header layout, whose root is itself a SimpleDraweeView. The binding
 * exposes that single view both as the root and as ivCover. No child lookups are needed, so bind
 * can fail only on a null or wrongly typed root.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

public final class ItemDiscountGiftHeaderBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  private ItemDiscountGiftHeaderBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountGiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountGiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discount_gift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView triggers the explicit exception below. A root that is not a SimpleDraweeView
   * fails at the cast with ClassCastException.
   */
  @NonNull
  public static ItemDiscountGiftHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivCover and the root are the same object, so changes made through either field act on one
    // view.
    SimpleDraweeView ivCover = (SimpleDraweeView) rootView;

    return new ItemDiscountGiftHeaderBinding((SimpleDraweeView) rootView, ivCover);
  }
}

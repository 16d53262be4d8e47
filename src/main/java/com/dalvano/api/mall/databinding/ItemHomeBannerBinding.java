/*
 * Binds the item_home_banner layout, whose only view is its root, an EventSimpleDraweeView. No
 * child lookups take place, so bind only checks for null and casts, and the same object is stored
 * both as the root and as ivCover.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.R;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  private final EventSimpleDraweeView rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  private ItemHomeBannerBinding(@NonNull EventSimpleDraweeView rootView,
      @NonNull EventSimpleDraweeView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public EventSimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException carrying the message rootView, rather than a
    // failure at the cast or in later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no children to search, so the root itself is exposed as ivCover; a root of
    // another class throws ClassCastException here.
    EventSimpleDraweeView ivCover = (EventSimpleDraweeView) rootView;

    return new ItemHomeBannerBinding((EventSimpleDraweeView) rootView, ivCover);
  }
}

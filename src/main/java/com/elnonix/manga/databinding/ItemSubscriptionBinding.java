/*
 * Binds the item_subscription layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up six required child views by id and stores them with the root in a
 * new instance whose fields are all final. A caller reads the public fields to fill the row and
 * uses getRoot to place it. bind stops at the first missing view and throws, so a returned
 * instance always has every field non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvPriceLabel;

  @NonNull
  public final CustomTextView tvSalesTag;

  private ItemSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout llContent, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvPrice,
      @NonNull CustomTextView tvPriceLabel, @NonNull CustomTextView tvSalesTag) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceLabel = tvPriceLabel;
    this.tvSalesTag = tvSalesTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params and the check
    // below attaches when asked. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and a break leaves id at the view that failed. For example, if
    // tv_price is absent, id holds tv_price and the three views already found are dropped.
    missingId: {
      id = R.id.ll_content;
      // findChildViewById is generic, so a view with this id but another class passes the null
      // check and fails with ClassCastException instead of the missing-view exception.
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_label;
      CustomTextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_sales_tag;
      CustomTextView tvSalesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesTag == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast needs a RelativeLayout root, and any
      // other root type throws ClassCastException here.
      return new ItemSubscriptionBinding((RelativeLayout) rootView, llContent, tvLabel, tvName,
          tvPrice, tvPriceLabel, tvSalesTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

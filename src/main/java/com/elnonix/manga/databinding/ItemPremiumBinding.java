/*
 * Binds the item_premium layout: a gift container with its text, a content container and text
 * views for notes, original price, price and sku, all under a ConstraintLayout root. Callers
 * obtain an instance from either inflate overload, both of which funnel into bind, or from bind on
 * an existing root. bind verifies all seven ids in declaration order and throws at the first
 * missing one. Every public field of a returned binding is therefore non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGift;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final CustomTextView tvGift;

  @NonNull
  public final CustomTextView tvNotes;

  @NonNull
  public final CustomTextView tvOriginalPrice;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvSku;

  private ItemPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flGift,
      @NonNull ConstraintLayout llContent, @NonNull CustomTextView tvGift,
      @NonNull CustomTextView tvNotes, @NonNull CustomTextView tvOriginalPrice,
      @NonNull CustomTextView tvPrice, @NonNull CustomTextView tvSku) {
    this.rootView = rootView;
    this.flGift = flGift;
    this.llContent = llContent;
    this.tvGift = tvGift;
    this.tvNotes = tvNotes;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvSku = tvSku;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not converted into layout params, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only shapes layout params, and the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven checks run from fl_gift to tv_sku. For example, with fl_gift and ll_content present
    // but tv_gift missing, id stops at R.id.tv_gift, the message names tv_gift, and the four text
    // views after it are never searched.
    missingId: {
      id = R.id.fl_gift;
      // flGift must be a FrameLayout and llContent a ConstraintLayout, because these generic
      // lookups assign without a type check.
      FrameLayout flGift = ViewBindings.findChildViewById(rootView, id);
      if (flGift == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      CustomTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      CustomTextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      CustomTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sku;
      CustomTextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other top-level type throws
      // ClassCastException after all seven lookups succeed.
      return new ItemPremiumBinding((ConstraintLayout) rootView, flGift, llContent, tvGift, tvNotes,
          tvOriginalPrice, tvPrice, tvSku);
    }
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null field handed to callers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

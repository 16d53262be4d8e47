/*
 * Binds the item_premium_2 layout: a content container plus text views for notes, original price,
 * price and sku, under a ConstraintLayout root. Inflation through either inflate overload ends in
 * bind, which can also wrap a root inflated elsewhere. bind checks all five ids in declaration
 * order and throws at the first absent one. As a result, callers can use every public field
 * without null checks.
 */
package com.elnonix.manga.databinding;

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

public final class ItemPremium2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final CustomTextView tvNotes;

  @NonNull
  public final CustomTextView tvOriginalPrice;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvSku;

  private ItemPremium2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContent, @NonNull CustomTextView tvNotes,
      @NonNull CustomTextView tvOriginalPrice, @NonNull CustomTextView tvPrice,
      @NonNull CustomTextView tvSku) {
    this.rootView = rootView;
    this.llContent = llContent;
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
  public static ItemPremium2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremium2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout params; attaching happens below
    // and fails with a null parent.
    View root = inflater.inflate(R.layout.item_premium_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremium2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checks run ll_content, tv_notes, tv_original_price, tv_price, tv_sku. For example, if
    // tv_price is missing, the first three succeed, id is R.id.tv_price, and tv_sku is never
    // looked up. The message names tv_price even if tv_sku is also absent.
    missingId: {
      id = R.id.ll_content;
      // llContent must be a ConstraintLayout, since the assignment is unchecked.
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      // The root is cast to ConstraintLayout, so a layout with any other top-level type throws
      // here after all lookups pass.
      return new ItemPremium2Binding((ConstraintLayout) rootView, llContent, tvNotes,
          tvOriginalPrice, tvPrice, tvSku);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

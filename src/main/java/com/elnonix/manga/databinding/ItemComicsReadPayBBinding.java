/*
 * Holds typed references to the views of the item_comics_read_pay_b layout: a nested
 * ConstraintLayout clPrice and four CustomTextViews under a ConstraintLayout root. Callers get an
 * instance from either inflate overload or by handing an already inflated root to bind. bind
 * resolves the five children in order and either returns a fully populated, immutable holder or
 * throws, naming the first ID it could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemComicsReadPayBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final CustomTextView tvDiscount;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvPriceCh;

  @NonNull
  public final CustomTextView tvTotal;

  private ItemComicsReadPayBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrice, @NonNull CustomTextView tvDiscount,
      @NonNull CustomTextView tvPrice, @NonNull CustomTextView tvPriceCh,
      @NonNull CustomTextView tvTotal) {
    this.rootView = rootView;
    this.clPrice = clPrice;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
    this.tvPriceCh = tvPriceCh;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReadPayBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReadPayBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_comics_read_pay_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReadPayBBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Only the first missing ID is ever reported: if cl_price is found but both tv_discount and
    // tv_total are absent, the error names tv_discount because the search stops there.
    missingId: {
      id = R.id.cl_price;
      ConstraintLayout clPrice = rootView.findViewById(id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      CustomTextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_ch;
      CustomTextView tvPriceCh = rootView.findViewById(id);
      if (tvPriceCh == null) {
        break missingId;
      }

      id = R.id.tv_total;
      CustomTextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemComicsReadPayBBinding((ConstraintLayout) rootView, clPrice, tvDiscount,
          tvPrice, tvPriceCh, tvTotal);
    }
    // getResourceName turns the numeric ID back into a readable name of the form
    // package:id/tv_price, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

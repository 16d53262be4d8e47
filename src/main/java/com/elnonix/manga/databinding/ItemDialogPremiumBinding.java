/*
 * Holds typed references to the views of the item_dialog_premium layout: an inner ConstraintLayout
 * llContent and three CustomTextViews under a ConstraintLayout root. Either inflate overload
 * creates the layout and delegates to bind. bind checks the four children in order and constructs
 * the immutable holder only when every one exists, so callers can use all fields without null
 * checks.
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

public final class ItemDialogPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final CustomTextView tvNotes;

  @NonNull
  public final CustomTextView tvPrice;

  @NonNull
  public final CustomTextView tvSku;

  private ItemDialogPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContent, @NonNull CustomTextView tvNotes,
      @NonNull CustomTextView tvPrice, @NonNull CustomTextView tvSku) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvNotes = tvNotes;
    this.tvPrice = tvPrice;
    this.tvSku = tvSku;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params during inflation; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogPremiumBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // The search stops at the first absent child: when ll_content and tv_notes are present but
    // tv_price is missing, id is R.id.tv_price on exit and tv_sku is never looked up.
    missingId: {
      id = R.id.ll_content;
      ConstraintLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      CustomTextView tvNotes = rootView.findViewById(id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sku;
      CustomTextView tvSku = rootView.findViewById(id);
      if (tvSku == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemDialogPremiumBinding((ConstraintLayout) rootView, llContent, tvNotes, tvPrice,
          tvSku);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

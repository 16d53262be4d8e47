/*
 * Gives typed access to the popup_order_gems_help layout: its root ConstraintLayout and three
 * CustomTextView children. Callers either inflate the layout through one of the inflate overloads,
 * both of which end in bind, or pass an already inflated view straight to bind. bind looks up
 * every child by id before building the object, so a returned binding holds no null view.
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

public final class PopupOrderGemsHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvContent2;

  @NonNull
  public final CustomTextView tvTotal;

  private PopupOrderGemsHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvContent2,
      @NonNull CustomTextView tvTotal) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOrderGemsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOrderGemsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout params.
    // The add is done explicitly below. When attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_order_gems_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOrderGemsHelpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. Only a full success
    // reaches the return. Lookups run in a fixed order, so if tv_content2 and tv_total are both
    // absent, the message names tv_content2.
    missingId: {
      id = R.id.tv_content;
      CustomTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      CustomTextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_total;
      CustomTextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PopupOrderGemsHelpBinding((ConstraintLayout) rootView, tvContent, tvContent2,
          tvTotal);
    }
    // getResourceName returns the full package:type/entry form, which identifies the missing view
    // in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

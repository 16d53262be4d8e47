/*
 * Wraps the item_free_limited layout in a holder with typed references to its content container,
 * cover image and four text views. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child in a fixed order and creates the holder only once all of them
 * are found, so a layout lacking one throws instead of yielding a partly filled object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFreeLimitedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvCost;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvFree;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so every instance comes from bind after each argument has been checked against null.
   */
  private ItemFreeLimitedBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull SimpleDraweeView ivCover,
      @NonNull CustomTextView tvCost, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvFree, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivCover = ivCover;
    this.tvCost = tvCost;
    this.tvDescription = tvDescription;
    this.tvFree = tvFree;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeLimitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeLimitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view while still letting parent supply
    // layout params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_free_limited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeLimitedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if iv_cover is absent, the break leaves
      // id as R.id.iv_cover and the later views are not searched.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      CustomTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_free;
      CustomTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemFreeLimitedBinding((LinearLayout) rootView, clContent, ivCover, tvCost,
          tvDescription, tvFree, tvTitle);
    }
    // Reached only through a break; the id left from the failed lookup becomes a name like
    // package:id/tv_cost for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

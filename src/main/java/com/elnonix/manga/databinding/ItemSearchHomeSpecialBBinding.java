/*
 * Holds typed references to the children of a card layout with a ConstraintLayout root: an arrow
 * icon, a background, three cover images, a spacer and two texts. Both inflate overloads build the
 * tree and pass it to bind, which looks up each child by id in a fixed order and constructs the
 * binding only once all eight are found. If a lookup fails, bind throws with the resource name of
 * that id, so a layout that drops or renames an id fails on first inflation instead of leaving a
 * null field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ItemSearchHomeSpecialBBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView ivBg;

  /**
   * Only the first cover has this type; the assignment in bind needs the layout to declare that
   * view with this class, or it fails with a ClassCastException.
   */
  @NonNull
  public final EventSimpleDraweeView ivCover1;

  @NonNull
  public final SimpleDraweeView ivCover2;

  @NonNull
  public final SimpleDraweeView ivCover3;

  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvHot;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private ItemSearchHomeSpecialBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull SimpleDraweeView ivBg,
      @NonNull EventSimpleDraweeView ivCover1, @NonNull SimpleDraweeView ivCover2,
      @NonNull SimpleDraweeView ivCover3, @NonNull Space space, @NonNull CustomTextView tvHot,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBg = ivBg;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.space = space;
    this.tvHot = tvHot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeSpecialBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeSpecialBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to it just when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_home_special_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeSpecialBBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so the order here decides which id is reported:
      // with both iv_arrow and tv_title absent, the message names iv_arrow.
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover1;
      EventSimpleDraweeView ivCover1 = rootView.findViewById(id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.iv_cover2;
      SimpleDraweeView ivCover2 = rootView.findViewById(id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.iv_cover3;
      SimpleDraweeView ivCover3 = rootView.findViewById(id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      CustomTextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ItemSearchHomeSpecialBBinding((ConstraintLayout) rootView, ivArrow, ivBg, ivCover1,
          ivCover2, ivCover3, space, tvHot, tvTitle);
    }
    // Turns the numeric id into its resource name, so a missing tv_hot is reported as a name
    // ending in id/tv_hot rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

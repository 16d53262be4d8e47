/*
 * Binds a card layout with a ConstraintLayout root containing an arrow icon, a background image,
 * three cover images and two texts. Both inflate overloads end in bind, which checks the seven
 * children by id in field order and builds the binding only when every one is present; otherwise
 * it throws a NullPointerException naming the first id not found. It uses the same ids as
 * ItemSearchHomeSpecialBBinding except that no space view is bound, so the two layouts can share
 * code that sets these fields.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ItemSearchHomeSpecialItemDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView ivBg;

  /**
   * The only cover typed EventSimpleDraweeView; the layout must declare iv_cover1 with this class,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EventSimpleDraweeView ivCover1;

  @NonNull
  public final SimpleDraweeView ivCover2;

  @NonNull
  public final SimpleDraweeView ivCover3;

  @NonNull
  public final CustomTextView tvHot;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private ItemSearchHomeSpecialItemDBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull SimpleDraweeView ivBg,
      @NonNull EventSimpleDraweeView ivCover1, @NonNull SimpleDraweeView ivCover2,
      @NonNull SimpleDraweeView ivCover3, @NonNull CustomTextView tvHot,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBg = ivBg;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.tvHot = tvHot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeSpecialItemDBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeSpecialItemDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards only when asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_search_home_special_item_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeSpecialItemDBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so with several ids missing the exception reports iv_arrow
      // before any later one.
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

      // Reached only when all seven lookups succeeded; the cast assumes a ConstraintLayout root.
      return new ItemSearchHomeSpecialItemDBinding((ConstraintLayout) rootView, ivArrow, ivBg,
          ivCover1, ivCover2, ivCover3, tvHot, tvTitle);
    }
    // Maps the id to its resource name so the exception message is readable, for example ending in
    // id/tv_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the top variant of a special card: a ConstraintLayout root with a background, three cover
 * images, a spacer and hot, label and title texts. Both inflate overloads end in bind, which
 * resolves the eight children by id in field order and constructs the binding only if every lookup
 * returns a view. A missing id makes bind throw a NullPointerException carrying that id's resource
 * name. Compared with ItemSearchHomeSpecialBBinding it drops iv_arrow and adds tv_label, so code
 * written for one card cannot reach an arrow or label on the other.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ItemSearchHomeSpecialTopBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBg;

  /**
   * Only this cover is an EventSimpleDraweeView; a layout declaring iv_cover1 with another class
   * makes the assignment in bind fail with a ClassCastException.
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

  /**
   * Present only in this top variant among the special card bindings; bind treats it as required
   * like every other child.
   */
  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so the fields are set only from bind after all eight views were found.
   */
  private ItemSearchHomeSpecialTopBBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivBg, @NonNull EventSimpleDraweeView ivCover1,
      @NonNull SimpleDraweeView ivCover2, @NonNull SimpleDraweeView ivCover3,
      @NonNull Space space, @NonNull CustomTextView tvHot, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.space = space;
    this.tvHot = tvHot;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeSpecialTopBBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeSpecialTopBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is added to parent only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_search_home_special_top_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeSpecialTopBBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when several ids are missing the message names iv_bg.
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

      id = R.id.tv_label;
      CustomTextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast assumes the layout's top element is a
      // ConstraintLayout.
      return new ItemSearchHomeSpecialTopBBinding((ConstraintLayout) rootView, ivBg, ivCover1,
          ivCover2, ivCover3, space, tvHot, tvLabel, tvTitle);
    }
    // Converts the numeric id into its resource name, so a missing tv_label is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

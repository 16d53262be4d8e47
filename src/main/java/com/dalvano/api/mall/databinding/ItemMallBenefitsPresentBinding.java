/*
 * Binds the item_mall_benefits_present layout: a ConstraintLayout root holding a nested
 * ConstraintLayout, a Placeholder, a SimpleDraweeView cover, an ImageView and three
 * CustomTextViews. inflate inflates the layout and passes the root to bind. bind looks up the
 * seven IDs in a fixed order and builds the instance through the private constructor. The first ID
 * that cannot be found is named in a NullPointerException, and nothing is returned.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMallBenefitsPresentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * A ConstraintLayout Placeholder, which can take over the position of another view by its ID; it
   * is bound here like any other view, and nothing in this class sets its content.
   */
  @NonNull
  public final Placeholder holder;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final CustomTextView tvGet;

  @NonNull
  public final CustomTextView tvLimit;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemMallBenefitsPresentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull Placeholder holder,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivPremium, @NonNull CustomTextView tvGet,
      @NonNull CustomTextView tvLimit, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.holder = holder;
    this.ivCover = ivCover;
    this.ivPremium = ivPremium;
    this.tvGet = tvGet;
    this.tvLimit = tvLimit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallBenefitsPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallBenefitsPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; if attachToParent is
    // true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mall_benefits_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallBenefitsPresentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after any break, it holds the ID that was not
    // found and the throw below can name it.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // The null checks do not catch type mismatches: a view under holder that is not a
      // Placeholder throws ClassCastException at this assignment.
      id = R.id.holder;
      Placeholder holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.tv_get;
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      CustomTextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the root is cast to ConstraintLayout
      // here, so a root of another class fails at this step.
      return new ItemMallBenefitsPresentBinding((ConstraintLayout) rootView, clContainer, holder,
          ivCover, ivPremium, tvGet, tvLimit, tvTitle);
    }
    // Converts the failing ID into its package:type/entry name, so a missing tv_limit produces a
    // message ending in id/tv_limit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_mall_benefits_special layout: a ConstraintLayout root holding two ImageViews, a
 * ProgressBar, a Space and four CustomTextViews. inflate inflates the layout and passes the root
 * to bind. bind looks up the eight IDs in a fixed order and either builds an immutable instance
 * through the private constructor or throws, naming the first absent ID.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMallBenefitsSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPremium;

  /**
   * Bound as a ProgressBar; nothing in this class sets its progress or range.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Here R.id.space is bound as android.widget.Space, while the home skeleton binding binds the
   * same ID name as androidx.legacy.widget.Space; each layout decides which class sits under it,
   * and a mismatch fails the cast.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvProgress;

  @NonNull
  public final CustomTextView tvReceive;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemMallBenefitsSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivPremium, @NonNull ProgressBar progressBar,
      @NonNull Space space, @NonNull CustomTextView tvCount, @NonNull CustomTextView tvProgress,
      @NonNull CustomTextView tvReceive, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPremium = ivPremium;
    this.progressBar = progressBar;
    this.space = space;
    this.tvCount = tvCount;
    this.tvProgress = tvProgress;
    this.tvReceive = tvReceive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallBenefitsSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallBenefitsSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root with params from parent, if given; attaching,
    // when asked for, is done by the addView call below.
    View root = inflater.inflate(R.layout.item_mall_benefits_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallBenefitsSpecialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so the throw below reports the first absent ID
    // in this order; a root lacking iv_icon and tv_title reports iv_icon only.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      // A view under progress_bar of another class throws ClassCastException at this assignment
      // instead of reaching the missing-ID path.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      CustomTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      CustomTextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to ConstraintLayout only now, so a root of
      // another class fails here.
      return new ItemMallBenefitsSpecialBinding((ConstraintLayout) rootView, ivIcon, ivPremium,
          progressBar, space, tvCount, tvProgress, tvReceive, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, so a missing
    // tv_receive yields a message ending in id/tv_receive.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown whenever a lookup broke out of the block, so no partially filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_read_goods_reward layout: a ConstraintLayout root with four images, a spacer,
 * count and date texts, and a back view. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves all eight children in a fixed order before calling the private
 * constructor, so a binding never exists with a missing view. It shares the reward image, spacer,
 * texts and back view ids with the reward2 layout's binding, but adds ivGift, ivGot and
 * ivRewardGems.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemReadGoodsRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGot;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivRewardGems;

  /**
   * Uses androidx.legacy.widget.Space. The layout's spacer must be this class, because the generic
   * lookup casts on assignment.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvDate;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBack;

  private ItemReadGoodsRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGift, @NonNull ImageView ivGot, @NonNull ImageView ivReward,
      @NonNull ImageView ivRewardGems, @NonNull Space space, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvDate, @NonNull View vBack) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivGot = ivGot;
    this.ivReward = ivReward;
    this.ivRewardGems = ivRewardGems;
    this.space = space;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.vBack = vBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadGoodsRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadGoodsRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs.
    // Attaching, if requested, follows as a separate step.
    View root = inflater.inflate(R.layout.item_read_goods_reward, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadGoodsRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw, with id naming that view. If the first
    // three images exist but ivRewardGems does not, the message names ivRewardGems and the
    // remaining four are not searched.
    missingId: {
      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivGot;
      ImageView ivGot = ViewBindings.findChildViewById(rootView, id);
      if (ivGot == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ivRewardGems;
      ImageView ivRewardGems = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardGems == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvCount;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CustomTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.vBack;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new ItemReadGoodsRewardBinding((ConstraintLayout) rootView, ivGift, ivGot, ivReward,
          ivRewardGems, space, tvCount, tvDate, vBack);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated item_daily_sign layout and gives typed references to its six named child
 * views, so callers reach them without their own lookups. Both inflate overloads end in bind. bind
 * resolves every child once and passes them to the private constructor, so each field is set
 * exactly once and never changes afterwards. A layout that lacks any of the six ids makes bind
 * throw instead of returning a partly filled object.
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
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDailySignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClaimed;

  @NonNull
  public final SimpleDraweeView ivReward;

  @NonNull
  public final CustomTextView tvDay;

  @NonNull
  public final CustomTextView tvUnclaimed;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  private ItemDailySignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClaimed,
      @NonNull SimpleDraweeView ivReward, @NonNull CustomTextView tvDay,
      @NonNull CustomTextView tvUnclaimed, @NonNull View vBottom, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivClaimed = ivClaimed;
    this.ivReward = ivReward;
    this.tvDay = tvDay;
    this.tvUnclaimed = tvUnclaimed;
    this.vBottom = vBottom;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped; use the three-argument form when the row goes into a known
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here and attaches by hand below, so the parent only supplies
    // layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_daily_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_claimed;
      ImageView ivClaimed = ViewBindings.findChildViewById(rootView, id);
      if (ivClaimed == null) {
        break missingId;
      }

      id = R.id.iv_reward;
      SimpleDraweeView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tv_day;
      CustomTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_unclaimed;
      CustomTextView tvUnclaimed = ViewBindings.findChildViewById(rootView, id);
      if (tvUnclaimed == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ItemDailySignBinding((ConstraintLayout) rootView, ivClaimed, ivReward, tvDay,
          tvUnclaimed, vBottom, vTop);
    }
    // id still holds the check that failed: if iv_claimed is found but iv_reward is not, the
    // message reads "Missing required view with ID: <package>:id/iv_reward".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

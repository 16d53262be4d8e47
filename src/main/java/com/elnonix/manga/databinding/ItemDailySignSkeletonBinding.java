/*
 * Holds typed references to the four named child views of an item_daily_sign_skeleton layout,
 * resolved once by bind and exposed as final fields. Both inflate overloads funnel into bind,
 * which checks each id in order and throws on the first one absent. ivReward is typed as a plain
 * View here, so any widget class under that id is accepted, while ItemDailySignBinding requires a
 * SimpleDraweeView for the same id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDailySignSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivReward;

  @NonNull
  public final CustomTextView tvDay;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  private ItemDailySignSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivReward,
      @NonNull CustomTextView tvDay, @NonNull View vBottom, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.tvDay = tvDay;
    this.vBottom = vBottom;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailySignSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailySignSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; adding to it is done explicitly
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_daily_sign_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailySignSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_reward;
      // The lookup result is cast to the declared type on assignment, so a view of an incompatible
      // class under this id throws ClassCastException rather than the missing-view error.
      View ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tv_day;
      CustomTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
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

      // Reached only when all four lookups found a view; the root cast throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new ItemDailySignSkeletonBinding((ConstraintLayout) rootView, ivReward, tvDay, vBottom,
          vTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_daily_task_ad layout to typed fields for its cover image and name text, both
 * found by id under a ConstraintLayout root. inflate creates the view tree and hands it to bind;
 * bind alone builds the object and throws if either child is missing.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDailyTaskAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvName;

  private ItemDailyTaskAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyTaskAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyTaskAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent is applied by hand afterwards, so passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_daily_task_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyTaskAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // iv_cover is checked before tv_name, so when both are missing the error names iv_cover
      // only.
      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ItemDailyTaskAdBinding((ConstraintLayout) rootView, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

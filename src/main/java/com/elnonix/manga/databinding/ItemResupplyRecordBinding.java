/*
 * Binds the resupply record row: a ConstraintLayout root and six required children, exposed as
 * public final fields. The inflate overloads create the tree, optionally add it to parent, and
 * pass the root to bind. bind looks up each child in a fixed order and returns a binding only if
 * every one exists; otherwise it throws with the first missing id. The field set overlaps the
 * resupply card binding, with the same ids, which are looked up separately in each layout.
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

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.PointDashLine;
import com.jalralin.libstyle.CustomTextView;

public final class ItemResupplyRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout distinct from rootView; getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final PointDashLine line;

  @NonNull
  public final DrawableTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvLabel;

  private ItemResupplyRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivTitle,
      @NonNull PointDashLine line, @NonNull DrawableTextView tvExpireTime,
      @NonNull CustomTextView tvGems, @NonNull CustomTextView tvLabel) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivTitle = ivTitle;
    this.line = line;
    this.tvExpireTime = tvExpireTime;
    this.tvGems = tvGems;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResupplyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving LayoutParams unresolved until the
    // root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResupplyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives LayoutParams for that container while still returning the
    // row root, which bind needs; attachment is handled separately.
    View root = inflater.inflate(R.layout.item_resupply_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResupplyRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching so a failed step leaves it in place for the error;
    // cl_container is checked first and tv_label last, so with both absent cl_container is
    // reported.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.line;
      PointDashLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      DrawableTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six children are found, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new ItemResupplyRecordBinding((ConstraintLayout) rootView, clContainer, ivTitle, line,
          tvExpireTime, tvGems, tvLabel);
    }
    // getResourceName gives a readable package:type/name string for the missing id, which keeps
    // the message meaningful when several layouts share id names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_square_skeleton layout. bind finds six child views by ID under a ConstraintLayout
 * root and stores them as plain View fields. inflate creates the tree, optionally attaches it to a
 * parent, and always hands the root to bind. Because every child is typed as View, bind verifies
 * only that each ID is present somewhere under the root.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemSquareSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivDelete;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View vCategory1;

  @NonNull
  public final View vCategory2;

  @NonNull
  public final View vCategory3;

  private ItemSquareSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
      @NonNull View ivDelete, @NonNull View tvTitle, @NonNull View vCategory1,
      @NonNull View vCategory2, @NonNull View vCategory3) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.tvTitle = tvTitle;
    this.vCategory1 = vCategory1;
    this.vCategory2 = vCategory2;
    this.vCategory3 = vCategory3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true adds the view afterward and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_square_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still set to that lookup's ID, skipping the
    // constructor.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      View ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The three category IDs are checked in order 1, 2, 3. If both v_category_2 and v_category_3
      // are absent, the message names v_category_2.
      id = R.id.v_category_1;
      View vCategory1 = rootView.findViewById(id);
      if (vCategory1 == null) {
        break missingId;
      }

      id = R.id.v_category_2;
      View vCategory2 = rootView.findViewById(id);
      if (vCategory2 == null) {
        break missingId;
      }

      id = R.id.v_category_3;
      View vCategory3 = rootView.findViewById(id);
      if (vCategory3 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemSquareSkeletonBinding((ConstraintLayout) rootView, ivCover, ivDelete, tvTitle,
          vCategory1, vCategory2, vCategory3);
    }
    // Only reachable through a break; turns id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

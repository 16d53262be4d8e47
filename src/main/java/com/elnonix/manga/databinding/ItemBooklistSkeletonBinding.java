/*
 * Binds the item_booklist_skeleton layout, holding five placeholder views as plain View under a
 * ConstraintLayout root. Both inflate overloads pass the new root to bind, which resolves the five
 * ids in order and either constructs the binding or throws, naming the first id that was not
 * found.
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

public final class ItemBooklistSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type: whatever widget the layout uses under these ids is accepted, and callers get
   * only View methods.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvCount;

  @NonNull
  public final View tvFavorite;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View vLine;

  private ItemBooklistSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
      @NonNull View tvCount, @NonNull View tvFavorite, @NonNull View tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCount = tvCount;
    this.tvFavorite = tvFavorite;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooklistSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooklistSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a non-null parent still
    // supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.item_booklist_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_cover;
      View ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_count;
      View tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      View tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // v_line is looked up last, so the exception names it only when all four earlier views
      // exist.
      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or ClassCastException is thrown here.
      return new ItemBooklistSkeletonBinding((ConstraintLayout) rootView, ivCover, tvCount,
          tvFavorite, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

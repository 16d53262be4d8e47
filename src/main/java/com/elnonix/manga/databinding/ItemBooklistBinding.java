/*
 * Binds a book-list row layout, R.layout.item_booklist, whose ConstraintLayout root contains a
 * cover image, a frame image over it, count, favorite and title labels, and a divider view.
 * inflate builds the tree and passes the root to bind. bind looks up the six children in declared
 * order. The first one missing ends the lookups with a NullPointerException that names it.
 * Otherwise the private constructor stores the root and all six references in final fields.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemBooklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Fresco SimpleDraweeView for the cover. The binding only locates it; loading the image is
   * left to the caller.
   */
  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivCoverFrame;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvFavorite;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * A plain View with no type-specific behavior. It is still required, so its absence fails bind.
   */
  @NonNull
  public final View vLine;

  private ItemBooklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivCoverFrame,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvFavorite,
      @NonNull CustomTextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCoverFrame = ivCoverFrame;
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
  public static ItemBooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned. A non-null parent only supplies
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.item_booklist, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out of this labeled block, leaving its ID in id for the
    // error below.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_frame;
      ImageView ivCoverFrame = rootView.findViewById(id);
      if (ivCoverFrame == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // Example: if tv_favorite is absent, iv_cover, iv_cover_frame and tv_count are found first,
      // then id becomes R.id.tv_favorite and the break fires. tv_title and v_line are never looked
      // up. The message ends with the resource name for tv_favorite.
      id = R.id.tv_favorite;
      CustomTextView tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a different root type throws ClassCastException
      // here rather than NullPointerException.
      return new ItemBooklistBinding((ConstraintLayout) rootView, ivCover, ivCoverFrame, tvCount,
          tvFavorite, tvTitle, vLine);
    }
    // getResourceName turns the leftover numeric ID into its "package:type/entry" name for the
    // NullPointerException message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

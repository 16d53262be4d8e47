/*
 * Binds the item_booklist_favorite_skeleton layout, whose four placeholders are held only as plain
 * View, so any widget type under those ids is accepted. The two inflate overloads lead to bind,
 * which resolves the ids in order and either returns a binding over the RelativeLayout root or
 * throws naming the first absent id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemBooklistFavoriteSkeletonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so callers get only View-level methods, such as visibility or background, on
   * these placeholders.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View llCategory;

  @NonNull
  public final View llCategory2;

  @NonNull
  public final View tvMangaName;

  private ItemBooklistFavoriteSkeletonBinding(@NonNull RelativeLayout rootView,
      @NonNull View ivCover, @NonNull View llCategory, @NonNull View llCategory2,
      @NonNull View tvMangaName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llCategory = llCategory;
    this.llCategory2 = llCategory2;
    this.tvMangaName = tvMangaName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooklistFavoriteSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooklistFavoriteSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the skeleton root itself; parent, when given,
    // only supplies layout params until the explicit addView.
    View root = inflater.inflate(R.layout.item_booklist_favorite_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistFavoriteSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_cover;
      View ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_category;
      View llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      // ll_category2 has no counterpart in ItemBooklistFavoriteBinding, so this layout needs one
      // extra id to bind.
      id = R.id.ll_category2;
      View llCategory2 = rootView.findViewById(id);
      if (llCategory2 == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      View tvMangaName = rootView.findViewById(id);
      if (tvMangaName == null) {
        break missingId;
      }

      return new ItemBooklistFavoriteSkeletonBinding((RelativeLayout) rootView, ivCover, llCategory,
          llCategory2, tvMangaName);
    }
    // id is whichever of the four lookups broke out, for example R.id.ll_category2 if only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

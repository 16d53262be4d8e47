/*
 * Holds typed references into the item_booklist_favorite layout: a check box, a cover image, a
 * category container and a name text under a RelativeLayout root. Callers inflate through either
 * inflate overload or pass an existing view to bind. bind resolves each id in order, building the
 * binding only when all four exist and otherwise throwing with the name of the first absent id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemBooklistFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbCheck;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final CustomTextView tvMangaName;

  private ItemBooklistFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbCheck, @NonNull SimpleDraweeView ivCover,
      @NonNull LinearLayout llCategory, @NonNull CustomTextView tvMangaName) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivCover = ivCover;
    this.llCategory = llCategory;
    this.tvMangaName = tvMangaName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooklistFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root is returned without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooklistFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterward returns the layout's own root instead of
    // parent, while parent is still used for layout params.
    View root = inflater.inflate(R.layout.item_booklist_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The check box is looked up first, so when several views are absent the exception names
      // cb_check whenever it is among them.
      id = R.id.cb_check;
      AppCompatCheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      CustomTextView tvMangaName = rootView.findViewById(id);
      if (tvMangaName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ItemBooklistFavoriteBinding((RelativeLayout) rootView, cbCheck, ivCover,
          llCategory, tvMangaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

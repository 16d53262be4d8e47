/*
 * Gives typed handles to the item_category_popular layout: a SimpleDraweeView cover and four text
 * views, all under a ConstraintLayout root. inflate builds the tree, optionally attaches it, and
 * passes it to bind. bind finds all five children by ID and constructs the binding only when each
 * one is present. A layout lacking any of them causes an exception naming the first one missing.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCategoryPopularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvMangaName;

  @NonNull
  public final CustomTextView tvTips1;

  @NonNull
  public final CustomTextView tvTips2;

  @NonNull
  public final CustomTextView tvView;

  private ItemCategoryPopularBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvMangaName,
      @NonNull CustomTextView tvTips1, @NonNull CustomTextView tvTips2,
      @NonNull CustomTextView tvView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvMangaName = tvMangaName;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryPopularBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, with no LayoutParams derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives parent-appropriate LayoutParams
    // without adding the view. The explicit addView then requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryPopularBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order ivCover, tvMangaName, tvTips1, tvTips2, tvView. id holds the ID
    // currently being checked, so after a break it identifies the first view that could not be
    // found.
    missingId: {
      id = R.id.ivCover;
      // The lookup's type comes from this declaration. A view with this ID that is not a
      // SimpleDraweeView causes a ClassCastException rather than a null result.
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvMangaName;
      CustomTextView tvMangaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMangaName == null) {
        break missingId;
      }

      id = R.id.tvTips1;
      CustomTextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      CustomTextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvView;
      CustomTextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // All five lookups returned non-null. The root must be a ConstraintLayout for the cast to
      // succeed.
      return new ItemCategoryPopularBinding((ConstraintLayout) rootView, ivCover, tvMangaName,
          tvTips1, tvTips2, tvView);
    }
    // Reached only through a break. The resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

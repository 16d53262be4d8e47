/*
 * Binds the item_search_home_maybe_item layout to a holder with five children: a plain View
 * background, an EventSimpleDraweeView cover, and three CustomTextView fields for label, like and
 * title. Both inflate overloads end in bind, which finds the five ids in declaration order. It
 * stops at the first one not found and throws a NullPointerException with that id's resource name.
 * The holder is built only after all five are present, and its fields never change afterwards.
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

public final class ItemSearchHomeMaybeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View ivBg;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvLike;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private; bind passes only views that have each passed its null check.
   */
  private ItemSearchHomeMaybeItemBinding(@NonNull ConstraintLayout rootView, @NonNull View ivBg,
      @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvLike, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.tvLabel = tvLabel;
    this.tvLike = tvLike;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeMaybeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeMaybeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root; attaching, if asked, happens
    // through addView.
    View root = inflater.inflate(R.layout.item_search_home_maybe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeMaybeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_bg;
      // Declared as View, so a view of any type with the id iv_bg passes this lookup.
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_like;
      CustomTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the root to be a ConstraintLayout.
      return new ItemSearchHomeMaybeItemBinding((ConstraintLayout) rootView, ivBg, ivCover,
          tvLabel, tvLike, tvTitle);
    }
    // id holds the last id set before the break; for example, it is tv_like when tv_like was the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

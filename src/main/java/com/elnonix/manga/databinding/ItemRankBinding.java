/*
 * Maps the item_rank layout onto typed fields: an EventSimpleDraweeView cover and five
 * CustomTextViews beneath a ConstraintLayout root. Either inflate overload inflates the layout and
 * passes the root to bind, and bind also accepts a tree that was inflated earlier. bind walks the
 * six IDs in a fixed sequence and, at the first one not found, throws a NullPointerException
 * carrying its resource name, so a binding exists only when every child was found. Nothing is
 * cached between calls: each bind call performs fresh lookups and returns a new object.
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

public final class ItemRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvHots;

  @NonNull
  public final CustomTextView tvMangaName;

  @NonNull
  public final CustomTextView tvRank;

  private ItemRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvCategory,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvHots,
      @NonNull CustomTextView tvMangaName, @NonNull CustomTextView tvRank) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCategory = tvCategory;
    this.tvComment = tvComment;
    this.tvHots = tvHots;
    this.tvMangaName = tvMangaName;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by inflate, because inflate with
    // attach true would return the parent instead of the item root.
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    // A true value with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // All six lookups share the error path after this block, and id keeps the last ID tried. If
    // iv_cover through tv_hots resolve and tv_manga_name is missing, the message names
    // tv_manga_name and tv_rank is never searched.
    missingId: {
      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_hots;
      CustomTextView tvHots = ViewBindings.findChildViewById(rootView, id);
      if (tvHots == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      CustomTextView tvMangaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMangaName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      CustomTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the cast expects a
      // ConstraintLayout root.
      return new ItemRankBinding((ConstraintLayout) rootView, ivCover, tvCategory, tvComment,
          tvHots, tvMangaName, tvRank);
    }
    // Turns the failing integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

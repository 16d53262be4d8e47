/*
 * Binds the item_search_result layout: a ConstraintLayout root with seven children (an
 * EventSimpleDraweeView, a RecyclerView and five CustomTextViews), each found by id once and kept
 * in a final public field. Either inflate overload builds the tree and passes its root to bind.
 * bind looks the children up one after another and calls the private constructor only when all
 * seven were found. Any absent id ends bind with a NullPointerException naming that id, so a
 * returned binding never has a null field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  /**
   * Nested RecyclerView. Its adapter and layout manager are not set here, so the caller supplies
   * them.
   */
  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final CustomTextView tvAuthor;

  @NonNull
  public final CustomTextView tvAuthorDesc;

  @NonNull
  public final CustomTextView tvLike;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvUpdate;

  /**
   * Private, so bind is the only way to obtain a binding, and every argument has already passed
   * its null check.
   */
  private ItemSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull RecyclerView rvCategory,
      @NonNull CustomTextView tvAuthor, @NonNull CustomTextView tvAuthorDesc,
      @NonNull CustomTextView tvLike, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvUpdate) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rvCategory = rvCategory;
    this.tvAuthor = tvAuthor;
    this.tvAuthorDesc = tvAuthorDesc;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false gives the root layout params from the
    // parent, while still returning the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow field order. For a layout missing both tv_author_desc and tv_update, the
    // message names tv_author_desc, since the block is left at the first failure.
    missingId: {
      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.tv_author;
      CustomTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_author_desc;
      CustomTextView tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorDesc == null) {
        break missingId;
      }

      id = R.id.tv_like;
      CustomTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_update;
      CustomTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      return new ItemSearchResultBinding((ConstraintLayout) rootView, ivCover, rvCategory, tvAuthor,
          tvAuthorDesc, tvLike, tvName, tvUpdate);
    }
    // Reached only after a break, with id holding the failed lookup. getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

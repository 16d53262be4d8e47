/*
 * Binds item_search_home_rank_item_d: a ConstraintLayout root with five required children, with
 * ids iv_cover, iv_hot, tv_hot_count, tv_rank and tv_title. Inflation creates the tree without
 * letting the inflater attach it, optionally adds it to a parent, then calls bind. bind resolves
 * the children in the order listed and returns a binding only if all five are found. Otherwise it
 * throws a NullPointerException that names the first missing id.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchHomeRankItemDBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final CustomTextView tvHotCount;

  @NonNull
  public final CustomTextView tvRank;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchHomeRankItemDBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivHot,
      @NonNull CustomTextView tvHotCount, @NonNull CustomTextView tvRank,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivHot = ivHot;
    this.tvHotCount = tvHotCount;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeRankItemDBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankItemDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment happens in the next step, and only if
    // requested. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_search_home_rank_item_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankItemDBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The search order matters only on failure. If iv_cover is found but iv_hot is not, id still
    // holds iv_hot's value when the break jumps out, and the three text views are never looked up.
    missingId: {
      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.tv_hot_count;
      CustomTextView tvHotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      CustomTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five references are non-null here. The cast throws if the root is not a
      // ConstraintLayout.
      return new ItemSearchHomeRankItemDBinding((ConstraintLayout) rootView, ivCover, ivHot,
          tvHotCount, tvRank, tvTitle);
    }
    // Converts the saved numeric id into its resource name, in the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

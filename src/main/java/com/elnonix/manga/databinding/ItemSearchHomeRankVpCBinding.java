/*
 * Binds item_search_home_rank_vp_c: a ConstraintLayout root with five required descendants, with
 * ids bg, bg_top, rv_container, tv_label and tv_title. It is close to the vp_b binding, but it has
 * tv_label where vp_b has tv_more and space. Inflation leaves attachment to the caller's flag,
 * then calls bind. bind checks each id in order and returns a binding only if all five exist,
 * otherwise it throws naming the first missing one.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchHomeRankVpCBinding implements ViewBinding {
  /**
   * The outer root, held privately and returned by getRoot. It is a different view from the nested
   * bg.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout looked up by id, separate from the root despite the shared type.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchHomeRankVpCBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull ImageView bgTop, @NonNull RecyclerView rvContainer,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgTop = bgTop;
    this.rvContainer = rvContainer;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeRankVpCBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller must attach the root and accept that no parent
    // resolved its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankVpCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_search_home_rank_vp_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankVpCBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The first null ends the search. If bg_top is missing, rv_container, tv_label and tv_title
    // are never looked up, and the exception names bg_top.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_top;
      ImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSearchHomeRankVpCBinding((ConstraintLayout) rootView, bg, bgTop, rvContainer,
          tvLabel, tvTitle);
    }
    // id holds the value assigned just before the failed lookup. It is turned into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

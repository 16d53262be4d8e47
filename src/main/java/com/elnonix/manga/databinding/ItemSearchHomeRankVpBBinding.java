/*
 * Binds item_search_home_rank_vp_b. Its ConstraintLayout root holds six required descendants, with
 * ids bg, bg_top, rv_container, space, tv_more and tv_title. One of them, bg, is itself a
 * ConstraintLayout, and rv_container is a RecyclerView. Inflation always goes through bind. bind
 * finds each id in order and builds the binding only when every view exists, so a layout change
 * that drops or renames one of these ids fails at bind time, not later.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchHomeRankVpBBinding implements ViewBinding {
  /**
   * The outer root. It is distinct from bg, which is a nested ConstraintLayout found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by id, separate from rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchHomeRankVpBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull ImageView bgTop, @NonNull RecyclerView rvContainer,
      @NonNull Space space, @NonNull CustomTextView tvMore, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgTop = bgTop;
    this.rvContainer = rvContainer;
    this.space = space;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeRankVpBBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. No parent is given, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankVpBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attachment. The parent still supplies layout params. If attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_search_home_rank_vp_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankVpBBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Six lookups in field order. A null at any step skips the rest. For example, a missing space
    // means tv_more and tv_title are not searched, and the message names space.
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

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_more;
      CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once all six views are found. The root cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemSearchHomeRankVpBBinding((ConstraintLayout) rootView, bg, bgTop, rvContainer,
          space, tvMore, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_search_home_rank_vp_d layout. It inflates the layout, finds six child views by id
 * under a ConstraintLayout root, and keeps them in final public fields so callers reach the views
 * without repeated lookups. Both inflate overloads lead into bind, and bind is the only caller of
 * the private constructor, so a returned binding always has every field non-null. A missing id
 * stops bind with a NullPointerException that names that resource. A root that is not a
 * ConstraintLayout fails with a ClassCastException at the cast.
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

public final class ItemSearchHomeRankVpDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Private so that instances come only from bind, after each lookup has succeeded.
   */
  private ItemSearchHomeRankVpDBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSearchHomeRankVpDBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root in XML are not applied. Use
    // the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankVpDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true. With attach set to true,
    // LayoutInflater returns the parent instead of the layout root, and bind needs the root. The
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_search_home_rank_vp_d, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankVpDBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order, and that order decides which id is reported: if both tv_more and
    // tv_title are absent, the message names tv_more.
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

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here.
      return new ItemSearchHomeRankVpDBinding((ConstraintLayout) rootView, bg, bgTop, rvContainer,
          space, tvMore, tvTitle);
    }
    // Reached only by a break, so id still holds the id that failed. getResourceName turns it into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

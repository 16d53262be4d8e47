/*
 * Gives typed access to the item_featured_rank_vp layout: a title, a "more" text and icon, two
 * background image views and a RecyclerView container. inflate builds the view tree and passes its
 * root to bind. bind finds each of the six children by id and constructs the binding only when all
 * are present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * id that was not found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedRankVpBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final ImageView ivBgColor;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private ItemFeaturedRankVpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMore, @NonNull SimpleDraweeView ivBg, @NonNull ImageView ivBgColor,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvMore,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.ivBg = ivBg;
    this.ivBgColor = ivBgColor;
    this.rvContainer = rvContainer;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedRankVpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the root's layout params stay unset
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedRankVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so root is always the layout's own root and never
    // the parent. A true attachToParent with a null parent is not supported, because
    // parent.addView would be called on null.
    View root = inflater.inflate(R.layout.item_featured_rank_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedRankVpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup and read only after the block, which is reached only by
    // a break. If iv_bg_color is missing, for instance, img_more and iv_bg are found and the
    // exception names iv_bg_color.
    missingId: {
      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      SimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_color;
      ImageView ivBgColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBgColor == null) {
        break missingId;
      }

      id = R.id.rv_container;
      // The RecyclerView is found here but not configured; adapter and layout manager are left to
      // the caller.
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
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

      // The root cast happens last, so a missing child is reported before a wrong root type could
      // be.
      return new ItemFeaturedRankVpBinding((ConstraintLayout) rootView, imgMore, ivBg, ivBgColor,
          rvContainer, tvMore, tvTitle);
    }
    // Resolves the failing int id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

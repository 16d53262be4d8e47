/*
 * Binds item_search_home_rank_vp, whose ConstraintLayout root has three required children. They
 * are iv_cover, a Fresco SimpleDraweeView; rv_container, a RecyclerView; and tv_title. The two
 * inflate overloads create the tree and defer to bind. bind resolves the three ids in order and
 * throws on the first one missing. Once built, the binding's references do not change.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchHomeRankVpBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchHomeRankVpBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull RecyclerView rvContainer,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rvContainer = rvContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeRankVpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and its layout params are not derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attachment is done manually below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.item_search_home_rank_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankVpBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The lookups run iv_cover, then rv_container, then tv_title. If rv_container is absent, id
    // keeps its value, tv_title is skipped, and the exception names rv_container.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached with all three views present. It throws if the root is not a ConstraintLayout.
      return new ItemSearchHomeRankVpBinding((ConstraintLayout) rootView, ivCover, rvContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references into item_search_home_rank_item_c: a ConstraintLayout root plus children
 * with ids iv_hot, tv_hot_count, tv_rank and tv_title. The inflate overloads create the tree, then
 * delegate to bind. bind searches for each id in turn and throws on the first one that is absent.
 * After that, the fields stay fixed for the binding's lifetime.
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
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchHomeRankItemCBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same instance bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final CustomTextView tvHotCount;

  @NonNull
  public final CustomTextView tvRank;

  @NonNull
  public final EventTextView tvTitle;

  private ItemSearchHomeRankItemCBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHot, @NonNull CustomTextView tvHotCount, @NonNull CustomTextView tvRank,
      @NonNull EventTextView tvTitle) {
    this.rootView = rootView;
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
  public static ItemSearchHomeRankItemCBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent. The root therefore gets no layout params from a container at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankItemCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view, yet the parent still shapes
    // its layout params. The manual addView needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_search_home_rank_item_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankItemCBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each step records its id before searching, so the failure path below knows which view was
    // missing.
    missingId: {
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
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSearchHomeRankItemCBinding((ConstraintLayout) rootView, ivHot, tvHotCount,
          tvRank, tvTitle);
    }
    // If, say, tv_hot_count is missing, id was set just before that failed lookup. The exception
    // then reports that name, and tv_rank and tv_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

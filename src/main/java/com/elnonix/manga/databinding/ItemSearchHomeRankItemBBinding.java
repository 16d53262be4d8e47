/*
 * Wraps a view tree inflated from item_search_home_rank_item_b and holds direct references to its
 * four children, with ids iv_hot, tv_hot_count, tv_rank and tv_title. Both inflate overloads build
 * the tree and pass it to bind. bind looks up each child in a fixed order and either returns a
 * binding or throws, naming the first id it could not find. Every field is final, so a binding
 * never changes after bind returns.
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

public final class ItemSearchHomeRankItemBBinding implements ViewBinding {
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

  private ItemSearchHomeRankItemBBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSearchHomeRankItemBBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankItemBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout params, while the check below decides
    // attachment. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_search_home_rank_item_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankItemBBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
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

      return new ItemSearchHomeRankItemBBinding((ConstraintLayout) rootView, ivHot, tvHotCount,
          tvRank, tvTitle);
    }
    // This line is reached only through a break, so id holds the first missing view. If tv_rank
    // were absent, the message would end with its full resource name, in the form
    // package:id/tv_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

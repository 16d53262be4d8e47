/*
 * Binds item_comics_multi_detail_header, whose ConstraintLayout root holds a single
 * SimpleDraweeView with id iv_cover. Inflation ends in bind, which returns a binding only when
 * that child exists.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

public final class ItemComicsMultiDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  private ItemComicsMultiDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsMultiDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsMultiDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the inflated root rather than the parent,
    // which bind needs; the parent, if any, still shapes the layout params, and attaching happens
    // afterwards.
    View root = inflater.inflate(R.layout.item_comics_multi_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsMultiDetailHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // A Fresco SimpleDraweeView is required here; a view with this id of another class throws
      // ClassCastException.
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      return new ItemComicsMultiDetailHeaderBinding((ConstraintLayout) rootView, ivCover);
    }
    // With one lookup, the only way here is a missing iv_cover, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

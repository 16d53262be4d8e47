/*
 * Binds the explore ad item layout, whose root view is itself the SimpleDraweeView. bind does no
 * child lookup. It casts the root, so ivCover and getRoot return the same object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

import java.util.Objects;

public final class ItemNovelExploreAdBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  private ItemNovelExploreAdBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelExploreAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelExploreAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_novel_explore_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelExploreAdBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast is
    // attempted.
    Objects.requireNonNull(rootView, "rootView");

    // This throws ClassCastException if the layout's root is not a SimpleDraweeView.
    SimpleDraweeView ivCover = (SimpleDraweeView) rootView;

    return new ItemNovelExploreAdBinding((SimpleDraweeView) rootView, ivCover);
  }
}

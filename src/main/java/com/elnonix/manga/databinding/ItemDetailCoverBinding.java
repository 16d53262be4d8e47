/*
 * Binds the item_detail_cover layout, whose root is a single Fresco SimpleDraweeView. bind does no
 * child lookup: ivCover and getRoot hold the same view object, so a change made through either one
 * shows in the other.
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

public final class ItemDetailCoverBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  private ItemDetailCoverBinding(@NonNull SimpleDraweeView rootView,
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
  public static ItemDetailCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the SimpleDraweeView root itself; attaching on request
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailCoverBinding bind(@NonNull View rootView) {
    // Null fails here with a named exception. A non-null root of any other class fails with
    // ClassCastException at the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the cover image.
    SimpleDraweeView ivCover = (SimpleDraweeView) rootView;

    return new ItemDetailCoverBinding((SimpleDraweeView) rootView, ivCover);
  }
}

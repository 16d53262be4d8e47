/*
 * Binds the item_following_rec layout, whose root is a CardView, and exposes its cover image and
 * two text views as final fields. inflate creates the tree and hands it to bind. bind resolves the
 * three children in a fixed order and either returns a complete binding or throws, naming the
 * first child it could not find.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFollowingRecBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvFollow;

  @NonNull
  public final CustomTextView tvName;

  private ItemFollowingRecBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvFollow,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowingRecBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shortcut: there is no parent, so the root gets no layout params from one and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowingRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_following_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowingRecBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and breaking out of this labeled block
    // skips the return and reaches the throw with that ID. Example: if iv_cover is found but
    // tv_follow is not, the exception names tv_follow and tv_name is never searched.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      CustomTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root view is not a CardView.
      return new ItemFollowingRecBinding((CardView) rootView, ivCover, tvFollow, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

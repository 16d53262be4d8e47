/*
 * Wraps the item_topics_rec layout, a CardView root with a Fresco cover image and a name label,
 * behind typed public fields. Both inflate overloads create the tree and pass it to bind, which
 * finds iv_cover and tv_name. It builds the binding only if both exist and otherwise throws a
 * NullPointerException naming the missing id.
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

public final class ItemTopicsRecBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvName;

  private ItemTopicsRecBinding(@NonNull CardView rootView, @NonNull SimpleDraweeView ivCover,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicsRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicsRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added afterwards so that bind
    // always receives the layout root itself.
    View root = inflater.inflate(R.layout.item_topics_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicsRecBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_cover is looked up first, so a layout missing both children reports iv_cover.
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException for any other root type, even when both
      // children were found.
      return new ItemTopicsRecBinding((CardView) rootView, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

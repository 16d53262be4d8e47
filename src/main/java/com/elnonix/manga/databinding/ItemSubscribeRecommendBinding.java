/*
 * Wraps the item_subscribe_recommend layout: a ConstraintLayout root with six children, namely a
 * plain View bg, two SimpleDraweeViews (ivCover, ivFullCover) and three CustomTextViews (tvDes,
 * tvName, tvRead). inflate builds the tree and hands the root to bind, and bind can also be called
 * on an existing tree. bind looks up every child once and fails on the first missing one, so a
 * returned binding has all six fields set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemSubscribeRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final SimpleDraweeView ivFullCover;

  @NonNull
  public final CustomTextView tvDes;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvRead;

  private ItemSubscribeRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull SimpleDraweeView ivCover, @NonNull SimpleDraweeView ivFullCover,
      @NonNull CustomTextView tvDes, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvRead) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivCover = ivCover;
    this.ivFullCover = ivFullCover;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout's root, which bind requires;
    // attaching, if requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subscribe_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order bg, ivCover, ivFullCover, tvDes, tvName, tvRead, and id is set
      // before each one; if both ivFullCover and tvName are missing, the message names
      // ivFullCover.
      id = R.id.bg;
      // bg is typed as a plain View, so a view of any class with that id satisfies the lookup.
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFullCover;
      SimpleDraweeView ivFullCover = rootView.findViewById(id);
      if (ivFullCover == null) {
        break missingId;
      }

      id = R.id.tvDes;
      CustomTextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRead;
      CustomTextView tvRead = rootView.findViewById(id);
      if (tvRead == null) {
        break missingId;
      }

      // The constructor takes the children by position, and ivCover and ivFullCover share a type,
      // as do the three text views, so swapping arguments of the same type would still compile but
      // bind the wrong views.
      return new ItemSubscribeRecommendBinding((ConstraintLayout) rootView, bg, ivCover,
          ivFullCover, tvDes, tvName, tvRead);
    }
    // Reached only when a lookup broke out; id then holds the failing id, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

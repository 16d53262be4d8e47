/*
 * Binds the item_detail_suggest_comics layout: a ConstraintLayout root with an
 * EventSimpleDraweeView cover, a wait-free image and a name text view. The inflate overloads
 * produce the view tree and bind resolves the three children in the order cover, wait-free, name.
 * If any lookup fails, it throws with the name of the first missing id.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDetailSuggestComicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvName;

  private ItemDetailSuggestComicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivWaitFree,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivWaitFree = ivWaitFree;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailSuggestComicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailSuggestComicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than the parent; it is
    // added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_suggest_comics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailSuggestComicsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      // The lookup result is cast to EventSimpleDraweeView on assignment, so a view of a different
      // class under this id throws ClassCastException rather than returning null.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so a break reports the current view, for
      // example iv_wait_free when the cover was found but this image was not.
      id = R.id.iv_wait_free;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only after all three children are non-null, which makes the @NonNull fields hold for
      // every instance built here.
      return new ItemDetailSuggestComicsBinding((ConstraintLayout) rootView, ivCover, ivWaitFree,
          tvName);
    }
    // The failing id becomes its package:type/entry name so the exception states which view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

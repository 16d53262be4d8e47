/*
 * Provides typed fields for the item_category_content layout: a cover image, two small icon
 * images, a like count with its background view, and a name text. The inflate overloads inflate
 * item_category_content and pass the result to bind. bind looks up all six children in a fixed
 * order and throws on the first one that is absent. The finished binding keeps the
 * ConstraintLayout root for getRoot.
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

public final class ItemCategoryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivNovel;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvLike;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final View vLikeBg;

  private ItemCategoryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivNovel,
      @NonNull ImageView ivWaitFree, @NonNull CustomTextView tvLike, @NonNull CustomTextView tvName,
      @NonNull View vLikeBg) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivNovel = ivNovel;
    this.ivWaitFree = ivWaitFree;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.vLikeBg = vLikeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form is the same as passing a null parent and false, so the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the view itself; attaching happens only
    // through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivCover, ivNovel, ivWaitFree, tvLike, tvName, vLikeBg. id is
    // updated before each one, so a break leaves it pointing at the first child that was not
    // found.
    missingId: {
      id = R.id.ivCover;
      // findChildViewById is generic and infers its return type from this variable. If the view
      // with this ID has a different class, the assignment fails with ClassCastException rather
      // than returning null.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivNovel;
      ImageView ivNovel = ViewBindings.findChildViewById(rootView, id);
      if (ivNovel == null) {
        break missingId;
      }

      id = R.id.ivWaitFree;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.tvLike;
      CustomTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vLikeBg;
      View vLikeBg = ViewBindings.findChildViewById(rootView, id);
      if (vLikeBg == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The root must be a ConstraintLayout
      // for the cast to work.
      return new ItemCategoryContentBinding((ConstraintLayout) rootView, ivCover, ivNovel,
          ivWaitFree, tvLike, tvName, vLikeBg);
    }
    // Only a break can reach this point. The resource name of the stored id makes the exception
    // identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_comics_read_chapter, a ConstraintLayout root with two ImageViews, iv_premium and
 * iv_read_position, and two CustomTextViews, tv_label and tv_name. The root is also exposed as the
 * public field vRoot, so vRoot and getRoot() return the same object. The inflate methods build the
 * tree and call bind, which fills every field or throws.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReadChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivReadPosition;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Not looked up by id: bind fills it from the root view itself.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  private ItemComicsReadChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPremium, @NonNull ImageView ivReadPosition,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvName,
      @NonNull ConstraintLayout vRoot) {
    this.rootView = rootView;
    this.ivPremium = ivPremium;
    this.ivReadPosition = ivReadPosition;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReadChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReadChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call so the returned view is the row's root; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_comics_read_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReadChapterBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.iv_premium;
      // Assigning to ImageView casts the found view, so a different class under this id throws
      // ClassCastException.
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.iv_read_position;
      ImageView ivReadPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivReadPosition == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is taken by cast rather than by a child lookup; this cast and the one below throw
      // ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      return new ItemComicsReadChapterBinding((ConstraintLayout) rootView, ivPremium, ivReadPosition,
          tvLabel, tvName, vRoot);
    }
    // id is left at the failing lookup; with both image views found but tv_label absent, it is
    // R.id.tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_bullet_comment_style layout to typed fields: a ConstraintLayout root holding a
 * nested ConstraintLayout, images, a Space, a StrokeTextView and two background views. Either
 * inflate overload inflates the layout and passes the root to bind, which looks up the eight ids
 * in order. All eight must be found before the constructor runs; the first missing one ends the
 * block, and its resource name goes into the thrown exception.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.StrokeTextView;

public final class ItemBulletCommentStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child view found by R.id.background, separate from the root's own background drawable.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final Space space;

  @NonNull
  public final StrokeTextView tvContent;

  @NonNull
  public final View vBg;

  /**
   * Private; bind is the only caller and reaches it only with all eight views found.
   */
  private ItemBulletCommentStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ConstraintLayout clContent,
      @NonNull SimpleDraweeView ivIcon, @NonNull ImageView ivPremium, @NonNull ImageView ivSelect,
      @NonNull Space space, @NonNull StrokeTextView tvContent, @NonNull View vBg) {
    this.rootView = rootView;
    this.background = background;
    this.clContent = clContent;
    this.ivIcon = ivIcon;
    this.ivPremium = ivPremium;
    this.ivSelect = ivSelect;
    this.space = space;
    this.tvContent = tvContent;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulletCommentStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulletCommentStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot makes inflate return this layout's root rather than parent; parent,
    // if given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_bullet_comment_style, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulletCommentStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // clContent is a ConstraintLayout nested inside the root and is found by id like the leaf
      // views.
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = rootView.findViewById(id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // Space is looked up by id like any other view, so a layout without it fails to bind even
      // though a Space draws nothing.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_content;
      StrokeTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      return new ItemBulletCommentStyleBinding((ConstraintLayout) rootView, background, clContent,
          ivIcon, ivPremium, ivSelect, space, tvContent, vBg);
    }
    // For example, if iv_premium is missing, id is R.id.iv_premium and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

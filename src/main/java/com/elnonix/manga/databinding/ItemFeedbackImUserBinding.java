/*
 * Wraps one inflated item_feedback_im_user layout as a LinearLayout root plus ten typed child
 * views, so callers reach the children through fields instead of repeated lookups. Either inflate
 * method builds the view tree and passes it to bind, which finds every child by id and builds the
 * object through the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. After a successful bind, every public field refers to a view inside getRoot()'s tree,
 * and the object holds no other state.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeedbackImUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); bind stores the very view it was given, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFailed;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final SimpleDraweeView ivPic;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final LinearLayout rlView;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvView;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vSpiltLine;

  /**
   * Private so that instances come only from bind, which passes views it has already found to be
   * non-null.
   */
  private ItemFeedbackImUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFailed,
      @NonNull SimpleDraweeView ivIcon, @NonNull SimpleDraweeView ivPic,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlContent,
      @NonNull LinearLayout rlView, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvView, @NonNull View vLine, @NonNull View vSpiltLine) {
    this.rootView = rootView;
    this.imageFailed = imageFailed;
    this.ivIcon = ivIcon;
    this.ivPic = ivPic;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.rlView = rlView;
    this.tvContent = tvContent;
    this.tvView = tvView;
    this.vLine = vLine;
    this.vSpiltLine = vSpiltLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackImUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent so the root's layout parameters suit it, but it is told not to
   * attach. That way it returns the item's own root, which bind needs, rather than parent. When
   * attachToParent is true the root is added afterwards with addView, so parent must then be
   * non-null.
   */
  @NonNull
  public static ItemFeedbackImUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_im_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. For example, if image_failed and iv_icon are found but iv_pic is not, the
    // third check breaks with id equal to R.id.iv_pic. Lookups run in a fixed order and stop at
    // the first absence.
    missingId: {
      id = R.id.image_failed;
      ImageView imageFailed = ViewBindings.findChildViewById(rootView, id);
      if (imageFailed == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      SimpleDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_view;
      LinearLayout rlView = ViewBindings.findChildViewById(rootView, id);
      if (rlView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_view;
      CustomTextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_spilt_line;
      View vSpiltLine = ViewBindings.findChildViewById(rootView, id);
      if (vSpiltLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all ten
      // children were found.
      return new ItemFeedbackImUserBinding((LinearLayout) rootView, imageFailed, ivIcon, ivPic,
          llContent, rlContent, rlView, tvContent, tvView, vLine, vSpiltLine);
    }
    // Reached only through a break. It turns the numeric id into a readable name, e.g.
    // "com.elnonix.manga:id/iv_pic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

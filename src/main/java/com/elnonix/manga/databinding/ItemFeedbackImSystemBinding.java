/*
 * Binds the item_feedback_im_system layout: two SimpleDraweeView images, a RelativeLayout, an
 * inner LinearLayout, two CustomTextViews and two plain Views under a LinearLayout root. inflate
 * hands the tree to bind, which checks eight ids in a fixed order and calls the private
 * constructor only when all are found, so callers can use every field without null checks.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;

public final class ItemFeedbackImSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Fresco's SimpleDraweeView directly.
   */
  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final SimpleDraweeView ivPic;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Declared and looked up as a LinearLayout, so layout changes must keep that type for the id
   * rl_view.
   */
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
   * Parameters of equal type (two drawees, two text views, two Views) can be swapped without a
   * compile error, so the call in bind must keep this order.
   */
  private ItemFeedbackImSystemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivIcon, @NonNull SimpleDraweeView ivPic,
      @NonNull RelativeLayout rlContent, @NonNull LinearLayout rlView,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvView, @NonNull View vLine,
      @NonNull View vSpiltLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPic = ivPic;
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
  public static ItemFeedbackImSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root must be a LinearLayout, because bind casts it.
    View root = inflater.inflate(R.layout.item_feedback_im_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImSystemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // findChildViewById returns null when rootView is not a ViewGroup, so a bare View root fails
      // at this first lookup and the message names iv_icon.
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      SimpleDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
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

      // Reached after all eight lookups; the LinearLayout cast is the last check and throws
      // ClassCastException on any other root type.
      return new ItemFeedbackImSystemBinding((LinearLayout) rootView, ivIcon, ivPic, rlContent,
          rlView, tvContent, tvView, vLine, vSpiltLine);
    }
    // With iv_icon and iv_pic present but rl_content absent, the exception names rl_content and
    // the five later ids stay unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the dialog_receive_wait_accelerate_card layout and holds typed references to
 * twelve of its views. Both inflate overloads end in bind, which looks up every view by id under
 * the given root and builds the object only when all twelve are found. Callers then use the public
 * fields for the child views and getRoot for the top view. No field can be null after
 * construction, because a layout lacking any id makes bind throw before the constructor runs.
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
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogReceiveWaitAccelerateCardBinding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the view whose id is the field name in snake case, e.g. bgContent for
   * R.id.bg_content and vBgWhite for R.id.v_bg_white.
   */
  @NonNull
  public final View bgContent;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBgWhite;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private DialogReceiveWaitAccelerateCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgContent, @NonNull ImageView ivBottom, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull ImageView ivInfo, @NonNull ImageView ivTitle,
      @NonNull Space spaceTitle, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvLabel, @NonNull View vBg,
      @NonNull View vBgWhite) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.ivBottom = ivBottom;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivInfo = ivInfo;
    this.ivTitle = ivTitle;
    this.spaceTitle = spaceTitle;
    this.tvContent = tvContent;
    this.tvExpireTime = tvExpireTime;
    this.tvLabel = tvLabel;
    this.vBg = vBg;
    this.vBgWhite = vBgWhite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveWaitAccelerateCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated detached and gets no LayoutParams
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveWaitAccelerateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true inflate would return parent
    // instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.dialog_receive_wait_accelerate_card, parent, false);
    // A caller passing true must also pass a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveWaitAccelerateCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so the error names only that view:
    // if both iv_bottom and tv_label were absent, id still holds R.id.iv_bottom at the break.
    missingId: {
      id = R.id.bg_content;
      View bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.space_title;
      Space spaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bg_white;
      View vBgWhite = ViewBindings.findChildViewById(rootView, id);
      if (vBgWhite == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new DialogReceiveWaitAccelerateCardBinding((ConstraintLayout) rootView, bgContent,
          ivBottom, ivClose, ivIcon, ivInfo, ivTitle, spaceTitle, tvContent, tvExpireTime, tvLabel,
          vBg, vBgWhite);
    }
    // Converts the numeric id into its package:type/entry resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so bind declares no exception and callers need no catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

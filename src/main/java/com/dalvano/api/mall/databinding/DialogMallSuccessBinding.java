/*
 * Gives typed access to the views of the dialog_mall_success layout that the rest of the code
 * needs. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * fifteen required ids in a fixed order and throws at the first one that is absent. Only when all
 * fifteen are found does it call the private constructor, which stores each view once in a final
 * field.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogMallSuccessBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it receives to ConstraintLayout, so a layout whose
   * root has another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null once construction ends, because bind calls the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final DrawableTextView tvDirection;

  @NonNull
  public final CustomTextView tvGoodsTitle;

  @NonNull
  public final DrawableTextView tvLabel;

  @NonNull
  public final CustomTextView tvOk;

  @NonNull
  public final CustomTextView tvScope;

  @NonNull
  public final CustomTextView tvScopeName;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final DrawableTextView tvValidTime;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBg2;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private, so bind is the only way to create an instance. The arguments arrive in the same order
   * the lookups run.
   */
  private DialogMallSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivIcon,
      @NonNull DrawableTextView tvDirection, @NonNull CustomTextView tvGoodsTitle,
      @NonNull DrawableTextView tvLabel, @NonNull CustomTextView tvOk,
      @NonNull CustomTextView tvScope, @NonNull CustomTextView tvScopeName,
      @NonNull CustomTextView tvTitle, @NonNull DrawableTextView tvValidTime, @NonNull View vBg,
      @NonNull View vBg2, @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.tvDirection = tvDirection;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvLabel = tvLabel;
    this.tvOk = tvOk;
    this.tvScope = tvScope;
    this.tvScopeName = tvScopeName;
    this.tvTitle = tvTitle;
    this.tvValidTime = tvValidTime;
    this.vBg = vBg;
    this.vBg2 = vBg2;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() itself.
   */
  @NonNull
  public static DialogMallSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps parent only as the source of the root's LayoutParams. That
   * way bind receives this layout's root rather than the parent, which the inflater returns when
   * it attaches. attachToParent true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogMallSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mall_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view whose subtree contains the fifteen required ids.
   */
  @NonNull
  public static DialogMallSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labelled block lets every failed lookup leave with a single break. Only a full pass
    // reaches the return inside it, so the code after the block runs only on failure.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that came back
      // null. For example, if tv_label is absent, ivClose through tvGoodsTitle are found, the
      // break fires with id equal to R.id.tv_label, and no later lookup is attempted.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      DrawableTextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_goods_title;
      CustomTextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tv_label;
      DrawableTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_scope;
      CustomTextView tvScope = ViewBindings.findChildViewById(rootView, id);
      if (tvScope == null) {
        break missingId;
      }

      id = R.id.tv_scope_name;
      CustomTextView tvScopeName = ViewBindings.findChildViewById(rootView, id);
      if (tvScopeName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      DrawableTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bg2;
      View vBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vBg2 == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root cast happens only here, after all fifteen lookups have succeeded.
      return new DialogMallSuccessBinding((ConstraintLayout) rootView, ivClose, ivCover, ivIcon,
          tvDirection, tvGoodsTitle, tvLabel, tvOk, tvScope, tvScopeName, tvTitle, tvValidTime,
          vBg, vBg2, vLine, vLine2);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // XML id, such as id/tv_label, rather than a bare integer. The local String reuses the label's
    // name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

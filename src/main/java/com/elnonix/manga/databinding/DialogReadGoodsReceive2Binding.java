/*
 * Wraps the sixteen child views of the dialog_read_goods_receive2 layout, plus its root, in typed
 * fields. Both inflate methods load the layout and pass the root to bind. bind resolves the
 * children one by one in a fixed order and stops at the first missing id; if all are found, it
 * builds a binding whose fields never change. Callers reach the text, image, list and animation
 * views directly through the public fields, and getRoot returns the ConstraintLayout root for
 * display.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogReadGoodsReceive2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivReadGoods;

  /**
   * A Lottie animation view, so callers can start and stop the gift animation through this field.
   */
  @NonNull
  public final LottieAnimationView lavGiftLottie;

  @NonNull
  public final RecyclerView rvContainer;

  /**
   * The androidx.legacy Space widget, a view that takes up room but draws nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvContinuousTag;

  @NonNull
  public final CustomTextView tvDes;

  @NonNull
  public final CustomTextView tvGet;

  @NonNull
  public final CustomTextView tvReadGoods;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vBg;

  /**
   * Despite its v prefix, this field is an ImageView.
   */
  @NonNull
  public final ImageView vBgPic;

  private DialogReadGoodsReceive2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout group, @NonNull ImageView ivConnect, @NonNull ImageView ivGems,
      @NonNull ImageView ivGift, @NonNull ImageView ivReadGoods,
      @NonNull LottieAnimationView lavGiftLottie, @NonNull RecyclerView rvContainer,
      @NonNull Space space, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvContinuousTag, @NonNull CustomTextView tvDes,
      @NonNull CustomTextView tvGet, @NonNull CustomTextView tvReadGoods,
      @NonNull CustomTextView tvTitle, @NonNull View vBg, @NonNull ImageView vBgPic) {
    this.rootView = rootView;
    this.group = group;
    this.ivConnect = ivConnect;
    this.ivGems = ivGems;
    this.ivGift = ivGift;
    this.ivReadGoods = ivReadGoods;
    this.lavGiftLottie = lavGiftLottie;
    this.rvContainer = rvContainer;
    this.space = space;
    this.tvContent = tvContent;
    this.tvContinuousTag = tvContinuousTag;
    this.tvDes = tvDes;
    this.tvGet = tvGet;
    this.tvReadGoods = tvReadGoods;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vBgPic = vBgPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadGoodsReceive2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadGoodsReceive2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here, so inflate returns the layout root itself and not the parent. A
    // true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_read_goods_receive2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadGoodsReceive2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one. If both iv_gems and
    // tv_des are missing, the error names iv_gems, because it is checked first and the break skips
    // the rest.
    missingId: {
      id = R.id.group;
      // ViewBindings.findChildViewById searches only the children of rootView and their
      // descendants. It returns null when rootView is not a ViewGroup.
      ConstraintLayout group = ViewBindings.findChildViewById(rootView, R.id.group);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, R.id.iv_connect);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_gems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, R.id.iv_gems);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, R.id.iv_gift);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_read_goods;
      ImageView ivReadGoods = ViewBindings.findChildViewById(rootView, R.id.iv_read_goods);
      if (ivReadGoods == null) {
        break missingId;
      }

      id = R.id.lav_gift_lottie;
      LottieAnimationView lavGiftLottie = ViewBindings.findChildViewById(rootView,
          R.id.lav_gift_lottie);
      if (lavGiftLottie == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, R.id.rv_container);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_continuous_tag;
      CustomTextView tvContinuousTag = ViewBindings.findChildViewById(rootView,
          R.id.tv_continuous_tag);
      if (tvContinuousTag == null) {
        break missingId;
      }

      id = R.id.tv_des;
      CustomTextView tvDes = ViewBindings.findChildViewById(rootView, R.id.tv_des);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_get;
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, R.id.tv_get);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_read_goods;
      CustomTextView tvReadGoods = ViewBindings.findChildViewById(rootView, R.id.tv_read_goods);
      if (tvReadGoods == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, R.id.v_bg);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bg_pic;
      ImageView vBgPic = ViewBindings.findChildViewById(rootView, R.id.v_bg_pic);
      if (vBgPic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogReadGoodsReceive2Binding((ConstraintLayout) rootView, group, ivConnect,
          ivGems, ivGift, ivReadGoods, lavGiftLottie, rvContainer, space, tvContent,
          tvContinuousTag, tvDes, tvGet, tvReadGoods, tvTitle, vBg, vBgPic);
    }
    // This is reached only by a break, with id holding the lookup that failed. getResourceName
    // turns it into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

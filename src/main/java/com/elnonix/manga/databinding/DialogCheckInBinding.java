/*
 * Resolves the nine required children of the check-in dialog layout into final fields under a
 * FrameLayout root: a content ConstraintLayout, a tag image, a Lottie animation, a RecyclerView
 * and five CustomTextViews. The inflate overloads inflate the layout and hand the root to bind,
 * and bind is the sole caller of the private constructor. A binding therefore never carries a null
 * view. A layout lacking any of the ids fails at bind time with that id named.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Binds the views of dialog_check_in, the reading-goods check-in result (ReadGoodsCheckInReceiveDialog),
 * under a FrameLayout root.
 */
public final class DialogCheckInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvBonusHint;

  @NonNull
  public final CustomTextView tvConfirm;

  @NonNull
  public final CustomTextView tvContinuousHint;

  @NonNull
  public final CustomTextView tvGoods;

  @NonNull
  public final CustomTextView tvHint;

  private DialogCheckInBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivTag, @NonNull LottieAnimationView lavAnimation,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvBonusHint,
      @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvContinuousHint,
      @NonNull CustomTextView tvGoods, @NonNull CustomTextView tvHint) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivTag = ivTag;
    this.lavAnimation = lavAnimation;
    this.rvContainer = rvContainer;
    this.tvBonusHint = tvBonusHint;
    this.tvConfirm = tvConfirm;
    this.tvContinuousHint = tvContinuousHint;
    this.tvGoods = tvGoods;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is handled after inflation, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_check_in, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The one-argument inflate passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared throw. Because id is
    // reassigned before each search, it names the first absent view in field order; for example,
    // tv_goods when cl_content through tv_continuous_hint were all found.
    missingId: {
      id = R.id.cl_content;
      // clContent is looked up among rootView's descendants, so it is a ConstraintLayout below the
      // FrameLayout root, not the root itself.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }
      id = R.id.lav_animation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }
      id = R.id.tv_bonus_hint;
      CustomTextView tvBonusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusHint == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tv_continuous_hint;
      CustomTextView tvContinuousHint = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuousHint == null) {
        break missingId;
      }
      id = R.id.tv_goods;
      CustomTextView tvGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvGoods == null) {
        break missingId;
      }
      id = R.id.tv_hint;
      CustomTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }
      // The FrameLayout cast holds only for this layout's root. Binding a view with another root
      // class fails here, after all lookups have succeeded.
      return new DialogCheckInBinding((FrameLayout) rootView, clContent, ivTag, lavAnimation,
          rvContainer, tvBonusHint, tvConfirm, tvContinuousHint, tvGoods, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

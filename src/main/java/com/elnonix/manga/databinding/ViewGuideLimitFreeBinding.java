/*
 * Finds the five required views of view_guide_limit_free under a ConstraintLayout root and keeps
 * them as final fields for callers. bind is the only factory. It looks each child up with
 * findViewById in a fixed order and returns the filled binding, or it throws naming the first view
 * that was absent.
 */
package com.elnonix.manga.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

/** References into view_guide_limit_free (the limited-free page's first-visit guide). */
public final class ViewGuideLimitFreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final LottieAnimationView lavReceiveFree;

  @NonNull
  public final CustomTextView tvReceiveFree;

  @NonNull
  public final View vBg;

  private ViewGuideLimitFreeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCard, @NonNull LottieAnimationView lavReceiveFree,
      @NonNull CustomTextView tvReceiveFree, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCard = ivCard;
    this.lavReceiveFree = lavReceiveFree;
    this.tvReceiveFree = tvReceiveFree;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideLimitFreeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the error path. Only the return
    // inside the block skips that path, so reaching the code after it means one view was null.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.lav_receive_free;
      LottieAnimationView lavReceiveFree = rootView.findViewById(id);
      if (lavReceiveFree == null) {
        break missingId;
      }

      id = R.id.tv_receive_free;
      CustomTextView tvReceiveFree = rootView.findViewById(id);
      if (tvReceiveFree == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new ViewGuideLimitFreeBinding((ConstraintLayout) rootView, ivBg, ivCard,
          lavReceiveFree, tvReceiveFree, vBg);
    }
    // getResourceName turns the last ID tried into its resource name, so a missing tv_receive_free
    // is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

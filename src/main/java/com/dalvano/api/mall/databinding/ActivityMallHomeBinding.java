/*
 * Holds typed references to the views of the activity_mall_home layout. inflate creates the layout
 * and passes the root to bind, which resolves nine child views by id in a fixed order and throws,
 * naming the id, on the first one absent. The resulting object only holds those references, and
 * getRoot returns the ConstraintLayout root.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityMallHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHomeBtn;

  /**
   * Typed as plain View, so the layout may place any view class under delayed_view and the lookup
   * cannot fail on type.
   */
  @NonNull
  public final View delayedView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvCoinsMall;

  @NonNull
  public final CustomTextView tvGemsMall;

  @NonNull
  public final CustomTextView tvHomeMall;

  private ActivityMallHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvHomeBtn,
      @NonNull View delayedView, @NonNull FrameLayout flContainer, @NonNull View line1, @NonNull View line2,
      @NonNull Toolbar toolbar, @NonNull CustomTextView tvCoinsMall,
      @NonNull CustomTextView tvGemsMall, @NonNull CustomTextView tvHomeMall) {
    this.rootView = rootView;
    this.cvHomeBtn = cvHomeBtn;
    this.delayedView = delayedView;
    this.flContainer = flContainer;
    this.line1 = line1;
    this.line2 = line2;
    this.toolbar = toolbar;
    this.tvCoinsMall = tvCoinsMall;
    this.tvGemsMall = tvGemsMall;
    this.tvHomeMall = tvHomeMall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only shapes the root's layout params; with
   * attachToParent true a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityMallHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mall_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first null. Example: with cv_home_btn,
   * delayed_view and fl_container present but line1 absent, id is R.id.line1 when the block is
   * left, and the remaining five lookups never run.
   */
  @NonNull
  public static ActivityMallHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cv_home_btn;
      CardView cvHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeBtn == null) {
        break missingId;
      }

      id = R.id.delayed_view;
      View delayedView = ViewBindings.findChildViewById(rootView, id);
      if (delayedView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coins_mall;
      CustomTextView tvCoinsMall = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsMall == null) {
        break missingId;
      }

      id = R.id.tv_gems_mall;
      CustomTextView tvGemsMall = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsMall == null) {
        break missingId;
      }

      id = R.id.tv_home_mall;
      CustomTextView tvHomeMall = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeMall == null) {
        break missingId;
      }

      // Assumes the inflated root is a ConstraintLayout; any other root class throws
      // ClassCastException only after all nine children were found.
      return new ActivityMallHomeBinding((ConstraintLayout) rootView, cvHomeBtn, delayedView, flContainer, line1,
          line2, toolbar, tvCoinsMall, tvGemsMall, tvHomeMall);
    }
    // id still holds the failed lookup here; getResourceName gives its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_splash_like layout, a ConstraintLayout root with a RecyclerView and four
 * CustomTextViews, to final fields. It shares the field names rvContainer, tvLabel, tvNext, tvTop
 * and tvWelcome with LayoutSplashBirthBinding. However, it is a separate type whose only common
 * interface with that class is ViewBinding, so code using both must handle each binding class on
 * its own.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutSplashLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvNext;

  @NonNull
  public final CustomTextView tvTop;

  @NonNull
  public final CustomTextView tvWelcome;

  /**
   * Called only from bind, once all five children are found.
   */
  private LayoutSplashLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvNext, @NonNull CustomTextView tvTop,
      @NonNull CustomTextView tvWelcome) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.tvLabel = tvLabel;
    this.tvNext = tvNext;
    this.tvTop = tvTop;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads meet here. The one-argument form passes a null parent and false, which skips
   * the addView.
   */
  @NonNull
  public static LayoutSplashLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_splash_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashLikeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks the five ids in field order, and the first null ends the block with id still pointing
    // at that view. For example, a missing tv_top leaves id equal to R.id.tv_top, and tv_welcome
    // is never looked up.
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_next;
      CustomTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_top;
      CustomTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      CustomTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new LayoutSplashLikeBinding((ConstraintLayout) rootView, rvContainer, tvLabel, tvNext,
          tvTop, tvWelcome);
    }
    // The message names the id as package:type/entry, so in the missing tv_top case the name ends
    // in id/tv_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

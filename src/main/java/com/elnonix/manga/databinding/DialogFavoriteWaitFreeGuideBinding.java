/*
 * Binds the wait-free guide dialog's single required view from an already inflated root; there is
 * no inflate helper, so callers inflate the layout themselves and pass its root to bind.
 */
package com.elnonix.manga.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.elnonix.manga.libbase.view.CustomTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/**
 * Binding for R.layout.dialog_favorite_wait_free_guide on a LinearLayout root; tvClose is
 * required, and bind() throws if it is absent.
 */
public final class DialogFavoriteWaitFreeGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvClose;

  private DialogFavoriteWaitFreeGuideBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView tvClose) {
    this.rootView = rootView;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavoriteWaitFreeGuideBinding bind(@NonNull View rootView) {
    // The search covers rootView's descendants only, and the generic result is cast to this
    // CustomTextView type.
    CustomTextView tvClose = ViewBindings.findChildViewById(rootView, R.id.tv_close);
    if (tvClose == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_close)));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new DialogFavoriteWaitFreeGuideBinding((LinearLayout) rootView, tvClose);
  }
}

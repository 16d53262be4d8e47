/*
 * Wraps the popup_read_goods_tips layout and exposes only its ConstraintLayout root, because no
 * child views are bound. inflate inflates the layout and passes it to bind, which wraps the view
 * directly.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class PopupReadGoodsTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopupReadGoodsTipsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReadGoodsTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReadGoodsTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_read_goods_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReadGoodsTipsBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The annotation does not stop a null at
    // run time, so this test makes a null root throw NullPointerException with message rootView
    // instead of creating a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupReadGoodsTipsBinding((ConstraintLayout) rootView);
  }
}

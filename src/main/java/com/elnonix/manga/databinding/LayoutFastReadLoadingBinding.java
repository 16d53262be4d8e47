/*
 * Wraps the layout_fast_read_loading layout, which exposes only its LinearLayout root and no child
 * views. inflate inflates the layout without attaching it, optionally adds it to parent, and
 * passes it to bind, which performs no lookups.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

import java.util.Objects;

public final class LayoutFastReadLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutFastReadLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFastReadLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFastReadLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fast_read_loading, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFastReadLoadingBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // Any root that is not a LinearLayout throws ClassCastException.
    return new LayoutFastReadLoadingBinding((LinearLayout) rootView);
  }
}

/*
 * Binds a toast layout whose root is itself a CustomTextView with no children to look up, so bind
 * does no ID search and simply wraps the root.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

import java.util.Objects;

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  private LayoutToastBinding(@NonNull CustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast below unchecked, so this is the sole guard; it
    // throws NullPointerException with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");
    return new LayoutToastBinding((CustomTextView) rootView);
  }
}

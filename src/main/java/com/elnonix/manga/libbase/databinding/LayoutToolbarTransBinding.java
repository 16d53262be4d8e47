/*
 * Binds a layout whose root is a Toolbar that also serves as the toolbar field. bind checks for
 * null and casts, with no ID lookup, so no missing-view error can come from it.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

import java.util.Objects;

public final class LayoutToolbarTransBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private LayoutToolbarTransBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true, addView needs it to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_toolbar_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarTransBinding bind(@NonNull View rootView) {
    // The casts below would let a null root through, so this check turns a null root into an
    // immediate NullPointerException.
    Objects.requireNonNull(rootView, "rootView");
    // This is the root object itself, not a child; a root that is not a Toolbar fails this cast.
    Toolbar toolbar = (Toolbar) rootView;
    return new LayoutToolbarTransBinding((Toolbar) rootView, toolbar);
  }
}

/*
 * Binds a layout whose root is a single Material Chip. bind casts the given view to Chip and
 * stores it as both the root and tvName, so text set through tvName goes on the root itself; there
 * is no id lookup, and a root of another type fails with a ClassCastException.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.elnonix.manga.R;

public final class ItemSearchHotBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip tvName;

  private ItemSearchHotBinding(@NonNull Chip rootView, @NonNull Chip tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotBinding bind(@NonNull View rootView) {
    // The cast below accepts null without error, so this check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView: the chip is both the container and the text view.
    Chip tvName = (Chip) rootView;

    return new ItemSearchHotBinding((Chip) rootView, tvName);
  }
}

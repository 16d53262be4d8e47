/*
 * Binds the item_chip_template layout, whose root is itself an EventChip, so the root and the only
 * field refer to one object. bind does no id lookup; it null-checks the given view and casts it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventChip;

public final class ItemChipTemplateBinding implements ViewBinding {
  @NonNull
  private final EventChip rootView;

  /**
   * The same object as rootView, because the chip is the whole layout.
   */
  @NonNull
  public final EventChip tvName;

  private ItemChipTemplateBinding(@NonNull EventChip rootView, @NonNull EventChip tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public EventChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chip_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipTemplateBinding bind(@NonNull View rootView) {
    // The NonNull annotation does no check at runtime, so this explicit check throws a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view must be an EventChip, or this cast throws ClassCastException.
    EventChip tvName = (EventChip) rootView;

    return new ItemChipTemplateBinding((EventChip) rootView, tvName);
  }
}

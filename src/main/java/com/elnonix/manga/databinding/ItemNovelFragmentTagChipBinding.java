/*
 * Binds the tag chip item layout, whose root view is itself a Chip. bind checks only that the root
 * is non-null and casts it. tvName and getRoot therefore return the same Chip.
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

import java.util.Objects;

public final class ItemNovelFragmentTagChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip tvName;

  private ItemNovelFragmentTagChipBinding(@NonNull Chip rootView, @NonNull Chip tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelFragmentTagChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelFragmentTagChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_novel_fragment_tag_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelFragmentTagChipBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the layout's root is not a Chip.
    Chip tvName = (Chip) rootView;

    return new ItemNovelFragmentTagChipBinding((Chip) rootView, tvName);
  }
}

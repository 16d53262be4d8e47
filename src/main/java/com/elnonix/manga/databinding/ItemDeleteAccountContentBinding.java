/*
 * Wraps an item_delete_account_content layout whose top view is itself a single CustomTextView, so
 * there are no child lookups: bind casts the root and stores it in both fields.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDeleteAccountContentBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvContent;

  private ItemDeleteAccountContentBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvContent) {
    this.rootView = rootView;
    // tvContent and rootView hold the same object, so text set through either appears on the one
    // view.
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteAccountContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteAccountContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delete_account_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteAccountContentBinding bind(@NonNull View rootView) {
    // Guards a null argument despite @NonNull, so a caller who ignores the annotation gets a
    // NullPointerException naming rootView instead of a later failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    CustomTextView tvContent = (CustomTextView) rootView;

    return new ItemDeleteAccountContentBinding((CustomTextView) rootView, tvContent);
  }
}

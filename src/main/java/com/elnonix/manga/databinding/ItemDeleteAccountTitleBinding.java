/*
 * Binds item_delete_account_title, a layout made of one CustomTextView and nothing else, exposing
 * that view both through getRoot() and as tvTitle.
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

public final class ItemDeleteAccountTitleBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemDeleteAccountTitleBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteAccountTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params for the text view; pass the container when
    // the row is placed into a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteAccountTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens only when attachToParent is true, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delete_account_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteAccountTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the title text is the root itself; a root that is not a
    // CustomTextView throws ClassCastException.
    CustomTextView tvTitle = (CustomTextView) rootView;

    return new ItemDeleteAccountTitleBinding((CustomTextView) rootView, tvTitle);
  }
}

/*
 * Binds the item_topics_empty layout, whose root is itself a single CustomTextView, so there are
 * no child lookups. The inflate overloads create that view and pass it to bind, which only checks
 * it and casts it.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

import java.util.Objects;

public final class ItemTopicsEmptyBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  private ItemTopicsEmptyBinding(@NonNull CustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topics_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicsEmptyBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView". The following cast throws
    // ClassCastException if the root is any view other than a CustomTextView, so no missing-id
    // path is needed.
    Objects.requireNonNull(rootView, "rootView");
    CustomTextView view = (CustomTextView) rootView;
    return new ItemTopicsEmptyBinding(view);
  }
}

/*
 * Wraps the item_splash_birth layout, whose root is itself the only text view. The binding
 * therefore holds that one view twice, as the root and as tvTitle. No child lookup is done: bind
 * only checks for null and casts.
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

public final class ItemSplashBirthBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSplashBirthBinding(@NonNull CustomTextView rootView, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplashBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplashBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_splash_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplashBirthBinding bind(@NonNull View rootView) {
    // The check is written out because no id lookup follows that could report the problem. A
    // non-null root that is not a CustomTextView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomTextView tvTitle = (CustomTextView) rootView;

    return new ItemSplashBirthBinding((CustomTextView) rootView, tvTitle);
  }
}

/*
 * Wraps the popup_favorite_up_guide layout, whose root is a single CustomTextView, so the root and
 * tvGuide are one and the same view. Both inflate overloads inflate the layout and call bind. bind
 * needs no child lookup and so never reports a missing id.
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

public final class PopupFavoriteUpGuideBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvGuide;

  private PopupFavoriteUpGuideBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvGuide) {
    this.rootView = rootView;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFavoriteUpGuideBinding bind(@NonNull View rootView) {
    // This null check is the only failure bind reports itself. A root that is not a CustomTextView
    // fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomTextView tvGuide = (CustomTextView) rootView;

    return new PopupFavoriteUpGuideBinding((CustomTextView) rootView, tvGuide);
  }

  @NonNull
  public static PopupFavoriteUpGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFavoriteUpGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. addView needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_favorite_up_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the popup_gender_guide layout, whose root is a single CustomTextView that is also exposed
 * as tvSwitch, so both fields hold the same view. Both inflate overloads inflate the layout and
 * hand it to bind, which does no child lookups.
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

public final class PopupGenderGuideBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvSwitch;

  private PopupGenderGuideBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvSwitch) {
    this.rootView = rootView;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGenderGuideBinding bind(@NonNull View rootView) {
    // Null is rejected with the message rootView. Any non-null view that is not a CustomTextView
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomTextView tvSwitch = (CustomTextView) rootView;

    return new PopupGenderGuideBinding((CustomTextView) rootView, tvSwitch);
  }

  @NonNull
  public static PopupGenderGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGenderGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. With attachToParent true, the root is added by addView, so the parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.popup_gender_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

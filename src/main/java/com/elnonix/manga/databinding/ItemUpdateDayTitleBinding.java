/*
 * Binds the update-day title layout, whose root is itself the only bound view. Both inflate
 * overloads hand the root to bind, which casts it and stores the same object as both the root and
 * tvTitle.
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

public final class ItemUpdateDayTitleBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  /**
   * The same object as rootView, not a child of it, so changes through either reference affect one
   * view.
   */
  @NonNull
  public final CustomTextView tvTitle;

  private ItemUpdateDayTitleBinding(@NonNull CustomTextView rootView,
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
  public static ItemUpdateDayTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateDayTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root view is returned; addView attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_update_day_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateDayTitleBinding bind(@NonNull View rootView) {
    // bind does no child lookup here, so a null root is its only missing-view case.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the layout root is not a CustomTextView.
    CustomTextView tvTitle = (CustomTextView) rootView;

    return new ItemUpdateDayTitleBinding((CustomTextView) rootView, tvTitle);
  }
}

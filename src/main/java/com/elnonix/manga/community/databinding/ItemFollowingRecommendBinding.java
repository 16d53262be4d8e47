/*
 * Binds the item_following_recommend layout, whose root is a LinearLayout with no child views
 * referenced by ID, so the binding holds only the root.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

import java.util.Objects;

public final class ItemFollowingRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFollowingRecommendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowingRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowingRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_following_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowingRecommendBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the cast below. The null
    // test throws NullPointerException with the message rootView, and the cast throws if the root
    // is not a LinearLayout.
    Objects.requireNonNull(rootView, "rootView");
    return new ItemFollowingRecommendBinding((LinearLayout) rootView);
  }
}

/*
 * Gives typed access to the tab_category layout, whose root LinearLayout is exposed twice, as
 * getRoot() and as llContainer, alongside one CustomTextView. bind casts the root for the
 * container and looks up only the text view by ID.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class TabCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken by cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CustomTextView tvTab;

  private TabCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull CustomTextView tvTab) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCategoryBinding bind(@NonNull View rootView) {
    // The root layout itself is the container
    LinearLayout llContainer = (LinearLayout) rootView;

    // A root that is not a LinearLayout throws ClassCastException before this block runs; inside
    // it only tv_tab can be missing.
    int id;
    missingId: {
      id = R.id.tv_tab;
      CustomTextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and llContainer refer to one
      // object.
      return new TabCategoryBinding((LinearLayout) rootView, llContainer, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

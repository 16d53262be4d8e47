/*
 * Gives typed access to the tab_category_tag layout, a root LinearLayout exposed both as getRoot()
 * and as llContainer, plus one CustomTextView. inflate builds the view tree and bind casts the
 * root and looks up tv_tab by ID, the only lookup it performs.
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

public final class TabCategoryTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root by cast in bind, so it needs no ID of its own in the layout.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CustomTextView tvTab;

  private TabCategoryTagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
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
  public static TabCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCategoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_category_tag, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; the root returned by inflate is the tag view
      // itself, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCategoryTagBinding bind(@NonNull View rootView) {
    // The root layout itself is the container
    LinearLayout llContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_tab;
      CustomTextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // Returns with rootView and llContainer pointing at the same LinearLayout.
      return new TabCategoryTagBinding((LinearLayout) rootView, llContainer, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

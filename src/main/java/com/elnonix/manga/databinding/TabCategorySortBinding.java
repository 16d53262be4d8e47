/*
 * Gives typed access to the tab_category_sort layout, whose root CardView serves both as getRoot()
 * and as cvTab, with one CustomTextView child. bind casts the root for the tab and looks up
 * tv_name by ID, throwing with its resource name if it is absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class TabCategorySortBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, so changes made through cvTab affect the returned root.
   */
  @NonNull
  public final CardView cvTab;

  @NonNull
  public final CustomTextView tvName;

  private TabCategorySortBinding(@NonNull CardView rootView, @NonNull CardView cvTab,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.cvTab = cvTab;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCategorySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCategorySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_category_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCategorySortBinding bind(@NonNull View rootView) {
    // The root card itself is the tab
    CardView cvTab = (CardView) rootView;

    // The cast before this block throws ClassCastException for a non-CardView root; inside,
    // tv_name is the sole required lookup.
    int id;
    missingId: {
      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new TabCategorySortBinding((CardView) rootView, cvTab, tvName);
    }
    // For example, an item layout lacking tv_name leaves id as R.id.tv_name, and the message names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_search_history_hot layout, a LinearLayout whose ChipGroup and ImageView become
 * typed fields. inflate builds the tree and hands it to bind. bind looks up both children,
 * throwing NullPointerException with the resource name of the first one not found. The binding
 * only holds these view references; the chips themselves are not created here.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.elnonix.manga.R;

public final class LayoutSearchHistoryHotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipSearchHot;

  @NonNull
  public final ImageView ivHotChange;

  /**
   * Private, so instances come only from bind once both views are known to exist.
   */
  private LayoutSearchHistoryHotBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup chipSearchHot, @NonNull ImageView ivHotChange) {
    this.rootView = rootView;
    this.chipSearchHot = chipSearchHot;
    this.ivHotChange = ivHotChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryHotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are ignored until the view is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so a non-null parent can supply layout params without being
    // attached yet; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_history_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryHotBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // chip_search_hot is checked before iv_hot_change, so when both are missing the message
      // names chip_search_hot.
      id = R.id.chip_search_hot;
      ChipGroup chipSearchHot = rootView.findViewById(id);
      if (chipSearchHot == null) {
        break missingId;
      }

      id = R.id.iv_hot_change;
      ImageView ivHotChange = rootView.findViewById(id);
      if (ivHotChange == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutSearchHistoryHotBinding((LinearLayout) rootView, chipSearchHot, ivHotChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_search_home_rank_b layout, whose root is the RecyclerView itself, so bind needs
 * no child lookup and rvContainer is the same object getRoot returns.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemSearchHomeRankBBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvContainer;

  private ItemSearchHomeRankBBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvContainer) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeRankBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_search_home_rank_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankBBinding bind(@NonNull View rootView) {
    // A cast of null would pass unnoticed, so this check keeps a null root from reaching the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rvContainer = (RecyclerView) rootView;

    return new ItemSearchHomeRankBBinding((RecyclerView) rootView, rvContainer);
  }
}

/*
 * Gives typed access to a layout whose root is itself a RecyclerView. Both inflate overloads end
 * in bind, which casts the view to RecyclerView and stores that one object as both rootView and
 * rvContainer, so the two fields always refer to the same view.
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

public final class ItemSearchHomeRankDBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvContainer;

  private ItemSearchHomeRankDBinding(@NonNull RecyclerView rootView,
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
  public static ItemSearchHomeRankDBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the inflater only reads layout params from parent;
    // adding happens on the next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_home_rank_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankDBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below without error and yield a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rvContainer = (RecyclerView) rootView;

    return new ItemSearchHomeRankDBinding((RecyclerView) rootView, rvContainer);
  }
}

/*
 * Binds the layout_ptr_recyclerview layout, whose root is a SmartRefreshLayout wrapping a
 * RecyclerView. bind requires the rv_container child and exposes the root twice, through getRoot
 * and as srlContainer, so both names refer to one refresh layout.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

public final class LayoutPtrRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  /**
   * Identical to the object getRoot returns; it is never looked up by id.
   */
  @NonNull
  public final SmartRefreshLayout srlContainer;

  private LayoutPtrRecyclerviewBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPtrRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPtrRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params. addView
    // attaches the view afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ptr_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPtrRecyclerviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      // Only rv_container is searched for. The refresh layout is the root itself, and
      // findChildViewById would not match the root, so a cast is used instead. A root that is not
      // a SmartRefreshLayout throws ClassCastException here.
      SmartRefreshLayout srlContainer = (SmartRefreshLayout) rootView;

      return new LayoutPtrRecyclerviewBinding((SmartRefreshLayout) rootView, rvContainer,
          srlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_ptr_recyclerview_community layout, where a SmartRefreshLayout is the root and a
 * RecyclerView sits inside it. The inflate overloads build the tree and pass it to bind, which
 * requires rv_container. The same root object is exposed twice, as getRoot and as srlContainer.
 */
package com.elnonix.manga.community.databinding;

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

public final class LayoutPtrRecyclerviewCommunityBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  private LayoutPtrRecyclerviewCommunityBinding(@NonNull SmartRefreshLayout rootView,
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
  public static LayoutPtrRecyclerviewCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPtrRecyclerviewCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment is decided by the following
    // branch, which needs a non-null parent when it runs.
    View root = inflater.inflate(R.layout.layout_ptr_recyclerview_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPtrRecyclerviewCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_container is the only child looked up, so it is the only id that can appear in the
      // missing-view message.
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      // srlContainer is the root itself, so it comes from a cast instead of an id lookup. It
      // throws ClassCastException if the root is not a SmartRefreshLayout.
      SmartRefreshLayout srlContainer = (SmartRefreshLayout) rootView;

      // rootView and srlContainer refer to the same object, so changing refresh state through
      // either affects the one view.
      return new LayoutPtrRecyclerviewCommunityBinding((SmartRefreshLayout) rootView, rvContainer,
          srlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_ptr_recyclerview_empty_community layout: a FrameLayout root holding a
 * RecyclerView, a SmartRefreshLayout and a ViewStub for an error view. Inflation funnels into
 * bind, which resolves the three children in order and fails on the first one missing. fLayout and
 * getRoot both return the same FrameLayout. Unlike the non-empty variant, srlContainer here is a
 * child found by id, not the root.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

public final class LayoutPtrRecyclerviewEmptyCommunityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fLayout;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final ViewStub vsError;

  private LayoutPtrRecyclerviewEmptyCommunityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fLayout, @NonNull RecyclerView rvContainer,
      @NonNull SmartRefreshLayout srlContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.fLayout = fLayout;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPtrRecyclerviewEmptyCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPtrRecyclerviewEmptyCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params without attaching. The branch below
    // attaches it only on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_ptr_recyclerview_empty_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPtrRecyclerviewEmptyCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fLayout is the root itself, cast before any lookup. A non-FrameLayout root therefore
      // throws ClassCastException before any id is checked.
      FrameLayout fLayout = (FrameLayout) rootView;

      // Lookups run rv_container, srl_container, vs_error, and each sets id first so the exception
      // names the first one absent.
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      // vs_error must still be an uninflated ViewStub when bind runs. Once a stub inflates, it
      // removes itself from the tree and this lookup would no longer find it.
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      return new LayoutPtrRecyclerviewEmptyCommunityBinding((FrameLayout) rootView, fLayout,
          rvContainer, srlContainer, vsError);
    }
    // When a child is missing, its numeric id is resolved to a resource name and the failure is
    // raised as a NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated fragment_mall_item layout, whose root is a NestedScrollView, and exposes a
 * RecyclerView, a SmartRefreshLayout and a ViewStub found beneath it. inflate inflates the layout
 * and hands the root to bind. bind looks up the three IDs in order and either builds the immutable
 * instance or throws naming the first absent ID.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

public final class FragmentMallItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  /**
   * Holds the ViewStub object found at bind time; a ViewStub replaces itself in its parent when
   * inflated, so this field does not lead to the layout it inflates.
   */
  @NonNull
  public final ViewStub vsError;

  private FragmentMallItemBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root; parent, when given, only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_mall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup being attempted so the throw below can name it; a root lacking
    // rv_container reports rv_container even if the other two IDs are also absent.
    missingId: {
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
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // rootView is cast to NestedScrollView only after all three lookups succeed, so a root of
      // another class fails with ClassCastException at this point.
      return new FragmentMallItemBinding((NestedScrollView) rootView, rvContainer, srlContainer,
          vsError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

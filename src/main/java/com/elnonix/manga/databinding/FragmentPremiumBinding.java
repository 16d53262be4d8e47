/*
 * Gives the fragment_premium view tree typed references to its header ImageView, its RecyclerView
 * and its error ViewStub, under a FrameLayout root. Both inflate overloads end in bind. bind looks
 * up each view once, in a fixed order, and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The fields are final, so a binding
 * stays tied to the tree it was built from; a new tree needs a new bind call.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

/**
 * Binds fragment_premium, the premium tab: the header image, the list of sections and the error
 * view's stub.
 */
public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView headerView;

  @NonNull
  public final RecyclerView rvContainer;

  /**
   * After ViewStub.inflate the stub removes itself from the tree and its inflated view takes its
   * place, so this field then refers to a detached stub; use the view that inflate returns.
   */
  @NonNull
  public final ViewStub vsError;

  private FragmentPremiumBinding(@NonNull FrameLayout rootView, @NonNull ImageView headerView,
      @NonNull RecyclerView rvContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.rvContainer = rvContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root from its layout_
    // attributes; the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // needs, and not parent; parent still supplies the layout params. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below and skips the
    // constructor. id still holds the id just searched, so the message names that view.
    missingId: {
      id = R.id.header_view;
      // findViewById can also match rootView itself, not only its descendants.
      ImageView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = rootView.findViewById(id);
      if (vsError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new FragmentPremiumBinding((FrameLayout) rootView, headerView, rvContainer, vsError);
    }
    // getResourceName returns package:type/entry, so a missing header image gives a message ending
    // in id/header_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

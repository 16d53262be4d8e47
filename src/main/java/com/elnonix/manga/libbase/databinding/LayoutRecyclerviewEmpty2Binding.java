/*
 * Binds the empty-state list layout: a FrameLayout root holding a RecyclerViewInViewPager2 and a
 * ViewStub for the error view, kept as final fields. Both inflate overloads route through bind,
 * which looks the two children up in a fixed order and fails on the first one that is absent. The
 * stub is stored as it was found; nothing here inflates it.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.RecyclerViewInViewPager2;

public final class LayoutRecyclerviewEmpty2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewInViewPager2 rvContainer;

  @NonNull
  public final ViewStub vsError;

  private LayoutRecyclerviewEmpty2Binding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewInViewPager2 rvContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerviewEmpty2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerviewEmpty2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the layout params for
    // that parent without attaching the view twice. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_recyclerview_empty_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerviewEmpty2Binding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported. If both children are missing, the break
    // happens while id still equals R.id.rv_container, so that is the name in the exception.
    missingId: {
      id = R.id.rv_container;
      RecyclerViewInViewPager2 rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. Each child field is non-null once
      // construction is reached.
      return new LayoutRecyclerviewEmpty2Binding((FrameLayout) rootView, rvContainer, vsError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

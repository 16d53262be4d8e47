/*
 * Gives typed references to the six child views of the fragment_explore_template layout: a
 * FrameLayout, a SimpleDraweeView, an ImageView, a RecyclerViewInViewPager2, a SmartRefreshLayout
 * and a ViewStub. inflate builds the layout and passes its root to bind, which resolves the
 * children in a fixed order and either builds the binding or throws with the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.RecyclerViewInViewPager2;

/**
 * Binding for fragment_explore_template. bind() requires all its child views (the list, the error
 * stub and the floating entry, hidden until a page has one), so no field is ever null.
 */
public final class FragmentExploreTemplateBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout floatingView;

  /**
   * A Fresco SimpleDraweeView, so its image is usually set from a URI or controller rather than a
   * drawable.
   */
  @NonNull
  public final SimpleDraweeView floatingImage;

  @NonNull
  public final ImageView closeFloating;

  @NonNull
  public final RecyclerViewInViewPager2 rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  /**
   * A ViewStub is replaced in the hierarchy when inflated, so after that this field still points
   * to the removed stub; the inflated view is the one returned by inflate().
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Stores the references bind found; the root is passed separately from the children and becomes
   * what getRoot returns.
   */
  private FragmentExploreTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout floatingView, @NonNull SimpleDraweeView floatingImage, @NonNull ImageView closeFloating,
      @NonNull RecyclerViewInViewPager2 rvContainer, @NonNull SmartRefreshLayout srlContainer,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.floatingView = floatingView;
    this.floatingImage = floatingImage;
    this.closeFloating = closeFloating;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout's own root, which
    // bind expects; adding to parent happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreTemplateBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves its id for the exception.
    int id;
    missingId: {
      id = R.id.floating_view;
      FrameLayout floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.floating_image;
      SimpleDraweeView floatingImage = ViewBindings.findChildViewById(rootView, id);
      if (floatingImage == null) {
        break missingId;
      }

      id = R.id.close_floating;
      ImageView closeFloating = ViewBindings.findChildViewById(rootView, id);
      if (closeFloating == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerViewInViewPager2 rvContainer = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires a ConstraintLayout root; all six children must already have been found.
      return new FragmentExploreTemplateBinding((ConstraintLayout) rootView, floatingView, floatingImage, closeFloating, rvContainer,
          srlContainer, vsError);
    }
    // Reached only through a break; for example, with only close_floating absent, the third lookup
    // breaks and the message ends in id/close_floating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_category_novel_tab layout: an app bar with a
 * collapsing toolbar, a sort tab strip, three RecyclerViews, a refresh container and an error
 * ViewStub. A caller gets an instance from inflate, which inflates and then binds, or by passing
 * an inflated root to bind. bind finds eleven views beneath the root in a fixed order and throws
 * on the first missing one. vRoot is not looked up at all: it is the root itself, so it and
 * getRoot return the same object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

public final class FragmentCategoryNovelTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once an instance exists, since bind builds one only
   * after all of its lookups succeed.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout ctlCategory;

  @NonNull
  public final FrameLayout flSort;

  @NonNull
  public final ConstraintLayout llCategory;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final RecyclerView rvHideCategory;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final TabLayout tbSort;

  @NonNull
  public final View vBottomLine;

  /**
   * The same object as rootView; both fields are filled from the one root passed to bind.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  /**
   * Refers to the stub itself; once inflated, a ViewStub removes itself from its parent and can be
   * inflated only once, so the field keeps pointing at the detached stub rather than at the
   * inflated error view.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private, so bind is the sole way to build an instance, and every argument has already been
   * null-checked there.
   */
  private FragmentCategoryNovelTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout ctlCategory,
      @NonNull FrameLayout flSort, @NonNull ConstraintLayout llCategory,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvContainer,
      @NonNull RecyclerView rvHideCategory, @NonNull SmartRefreshLayout srlContainer,
      @NonNull TabLayout tbSort, @NonNull View vBottomLine, @NonNull ConstraintLayout vRoot,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ctlCategory = ctlCategory;
    this.flSort = flSort;
    this.llCategory = llCategory;
    this.rvCategory = rvCategory;
    this.rvContainer = rvContainer;
    this.rvHideCategory = rvHideCategory;
    this.srlContainer = srlContainer;
    this.tbSort = tbSort;
    this.vBottomLine = vBottomLine;
    this.vRoot = vRoot;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryNovelTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryNovelTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets layout params come from the parent while
    // deferring attachment; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_category_novel_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryNovelTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first miss, so if both fl_sort and vs_error were absent only fl_sort
      // would be reported.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ctl_category;
      CollapsingToolbarLayout ctlCategory = ViewBindings.findChildViewById(rootView, id);
      if (ctlCategory == null) {
        break missingId;
      }

      id = R.id.fl_sort;
      FrameLayout flSort = ViewBindings.findChildViewById(rootView, id);
      if (flSort == null) {
        break missingId;
      }

      id = R.id.ll_category;
      ConstraintLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rv_hide_category;
      RecyclerView rvHideCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvHideCategory == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.tb_sort;
      TabLayout tbSort = ViewBindings.findChildViewById(rootView, id);
      if (tbSort == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, because findChildViewById searches only
      // beneath the root and would not return the root itself; this throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      return new FragmentCategoryNovelTabBinding((ConstraintLayout) rootView, appbar, ctlCategory,
          flSort, llCategory, rvCategory, rvContainer, rvHideCategory, srlContainer, tbSort,
          vBottomLine, vRoot, vsError);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

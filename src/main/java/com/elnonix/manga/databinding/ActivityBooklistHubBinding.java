/*
 * Holds ready references to the views of one inflated layout whose root is a LinearLayout, so
 * callers reach each child without repeated lookups. Both inflate methods end in bind, which finds
 * all ten children by id and hands them to the private constructor. Once built, the object only
 * stores these references and never reassigns them.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ActivityBooklistHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsingToolbar;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvFavorite;

  @NonNull
  public final CustomTextView tvUpdate;

  @NonNull
  public final ViewPager2 vpDetail;

  /**
   * Holds the stub as found when bind ran; inflating a ViewStub removes it from its parent, so
   * bind only succeeds before the stub has been inflated.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityBooklistHubBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator,
      @NonNull CollapsingToolbarLayout layoutCollapsingToolbar, @NonNull RecyclerView rvDetail,
      @NonNull SwipeRefreshLayout srlContainer, @NonNull Toolbar toolbar,
      @NonNull CustomTextView tvFavorite, @NonNull CustomTextView tvUpdate,
      @NonNull ViewPager2 vpDetail, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.layoutCollapsingToolbar = layoutCollapsingToolbar;
    this.rvDetail = rvDetail;
    this.srlContainer = srlContainer;
    this.toolbar = toolbar;
    this.tvFavorite = tvFavorite;
    this.tvUpdate = tvUpdate;
    this.vpDetail = vpDetail;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooklistHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root gets no layout params from a
    // parent and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooklistHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, while the parent still supplies layout params;
    // attaching is done by addView below instead. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(2131492897, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooklistHubBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before calling findViewById, so the first null breaks out with id
    // naming exactly that view. Later views are not searched, so only the first missing one is
    // reported. Lookups run from app_bar down to vs_error.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.layout_collapsing_toolbar;
      CollapsingToolbarLayout layoutCollapsingToolbar = rootView.findViewById(id);
      if (layoutCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.rv_detail;
      RecyclerView rvDetail = rootView.findViewById(id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SwipeRefreshLayout srlContainer = rootView.findViewById(id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      CustomTextView tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_update;
      CustomTextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.vp_detail;
      ViewPager2 vpDetail = rootView.findViewById(id);
      if (vpDetail == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = rootView.findViewById(id);
      if (vsError == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivityBooklistHubBinding((LinearLayout) rootView, appBar, coordinator,
          layoutCollapsingToolbar, rvDetail, srlContainer, toolbar, tvFavorite, tvUpdate, vpDetail,
          vsError);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. For
    // example, if tv_update is absent, the exception names that id, and the seven views already
    // found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

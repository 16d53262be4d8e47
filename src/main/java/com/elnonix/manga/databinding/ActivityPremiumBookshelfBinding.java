/*
 * Collects the nine required children of the premium bookshelf layout under a CoordinatorLayout
 * root: an app bar and toolbar, three RecyclerViews, a SmartRefreshLayout, two text views and an
 * error ViewStub. Both inflate overloads end in bind, which finds each child below the root by id
 * and either returns a fully filled binding or throws. Nothing is cached across calls, so each
 * bind makes a new object with its own final references.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jalralin.libstyle.CustomTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binds the views of activity_premium_bookshelf (PremiumBookshelfActivity). */
public final class ActivityPremiumBookshelfBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final RecyclerView rvCategories;

  /**
   * A second category list alongside rvCategories; bind rejects the layout unless both are
   * present.
   */
  @NonNull
  public final RecyclerView rvCategoriesHorizontal;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is typed as a plain TextView while tvRecord uses CustomTextView. The view classes
   * declared in the layout must match these types, or the cast of the lookup result in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tvNextReceiveTime;

  @NonNull
  public final CustomTextView tvRecord;

  @NonNull
  public final ViewStub vsError;

  private ActivityPremiumBookshelfBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull RecyclerView rvBooks, @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvCategoriesHorizontal, @NonNull SmartRefreshLayout srlContainer, @NonNull Toolbar toolbar, @NonNull TextView tvNextReceiveTime, @NonNull CustomTextView tvRecord, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.rvBooks = rvBooks;
    this.rvCategories = rvCategories;
    this.rvCategoriesHorizontal = rvCategoriesHorizontal;
    this.srlContainer = srlContainer;
    this.toolbar = toolbar;
    this.tvNextReceiveTime = tvNextReceiveTime;
    this.tvRecord = tvRecord;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent.
    // Attachment, if asked for, happens by hand next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_premium_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBookshelfBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup and breaks out on null. The block order, appbar
    // first and vs_error last, decides which id is reported when more than one view is missing.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches below rootView, so an id carried by the root itself would not
      // count as found.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_categories_horizontal;
      RecyclerView rvCategoriesHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoriesHorizontal == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_next_receive_time;
      TextView tvNextReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextReceiveTime == null) {
        break missingId;
      }

      id = R.id.tv_record;
      CustomTextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded. The root cast requires the layout's
      // top view to be a CoordinatorLayout.
      return new ActivityPremiumBookshelfBinding((CoordinatorLayout) rootView, appbar, rvBooks, rvCategories, rvCategoriesHorizontal, srlContainer, toolbar, tvNextReceiveTime, tvRecord, vsError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

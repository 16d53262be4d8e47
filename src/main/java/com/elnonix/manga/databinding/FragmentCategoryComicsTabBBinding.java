/*
 * Binds the views of the fragment_category_comics_tab_b layout into typed final fields, using the
 * same flow as the fragment_category binding. inflate creates the tree and calls bind. bind finds
 * each required child by id in turn and builds the object, or it names the first missing id in a
 * NullPointerException. Unlike fragment_category, this layout has a single stub, vs_error, and its
 * root cast happens before that stub's lookup rather than after all the lookups.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.elnonix.manga.libbase.view.NestedScrollableHostInRecyclerView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds one reference per required view of the layout. bind fills every field or throws, so no
 * field is null, and vRoot is the same object as the private root.
 */
public final class FragmentCategoryComicsTabBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final CollapsingToolbarLayout ctlCategory;

  @NonNull
  public final FrameLayout flSort;

  @NonNull
  public final ImageView ivFilterArrow;

  @NonNull
  public final ConstraintLayout llCategory;

  @NonNull
  public final LinearLayout llFilter;

  /**
   * Held as HorizontalScrollView, while the nvp_hide view is held as
   * NestedScrollableHostInRecyclerView. Because bind's assignments cast to these declared classes,
   * swapping the two ids in the layout fails with ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView nvp;

  @NonNull
  public final NestedScrollableHostInRecyclerView nvpHide;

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
  public final CustomTextView tvFilter;

  @NonNull
  public final CustomTextView tvFilterCount;

  @NonNull
  public final CustomTextView tvFree;

  @NonNull
  public final CustomTextView tvPaid;

  @NonNull
  public final CustomTextView tvPremiumAdvance;

  @NonNull
  public final CustomTextView tvPremiumFree;

  @NonNull
  public final CustomTextView tvWait4Free;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vCategoryLine;

  @NonNull
  public final ConstraintLayout vRoot;

  /**
   * Found as a ViewStub, so bind needs the stub uninflated; after ViewStub.inflate the stub leaves
   * the view tree.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Called only from bind, with every view already checked non-null; stores the views in field
   * order.
   */
  private FragmentCategoryComicsTabBBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout clFilter,
      @NonNull CollapsingToolbarLayout ctlCategory, @NonNull FrameLayout flSort,
      @NonNull ImageView ivFilterArrow, @NonNull ConstraintLayout llCategory,
      @NonNull LinearLayout llFilter, @NonNull HorizontalScrollView nvp,
      @NonNull NestedScrollableHostInRecyclerView nvpHide, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvContainer, @NonNull RecyclerView rvHideCategory,
      @NonNull SmartRefreshLayout srlContainer, @NonNull TabLayout tbSort,
      @NonNull CustomTextView tvFilter, @NonNull CustomTextView tvFilterCount,
      @NonNull CustomTextView tvFree, @NonNull CustomTextView tvPaid,
      @NonNull CustomTextView tvPremiumAdvance, @NonNull CustomTextView tvPremiumFree,
      @NonNull CustomTextView tvWait4Free, @NonNull View vBottomLine,
      @NonNull View vCategoryLine, @NonNull ConstraintLayout vRoot, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clFilter = clFilter;
    this.ctlCategory = ctlCategory;
    this.flSort = flSort;
    this.ivFilterArrow = ivFilterArrow;
    this.llCategory = llCategory;
    this.llFilter = llFilter;
    this.nvp = nvp;
    this.nvpHide = nvpHide;
    this.rvCategory = rvCategory;
    this.rvContainer = rvContainer;
    this.rvHideCategory = rvHideCategory;
    this.srlContainer = srlContainer;
    this.tbSort = tbSort;
    this.tvFilter = tvFilter;
    this.tvFilterCount = tvFilterCount;
    this.tvFree = tvFree;
    this.tvPaid = tvPaid;
    this.tvPremiumAdvance = tvPremiumAdvance;
    this.tvPremiumFree = tvPremiumFree;
    this.tvWait4Free = tvWait4Free;
    this.vBottomLine = vBottomLine;
    this.vCategoryLine = vCategoryLine;
    this.vRoot = vRoot;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryComicsTabBBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater creates no LayoutParams for the root, so the caller must place
    // the root and supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryComicsTabBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root that bind
    // expects; a non-null parent still provides its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_category_comics_tab_b, parent, false);
    // parent is dereferenced here, so attaching needs a non-null parent; if bind then throws, the
    // root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryComicsTabBBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the view that was missing.
    int id;
    // Stops at the first id whose lookup returns null. For example, with tv_paid and v_bottom_line
    // both absent, only tv_paid is reported, because the block ends before v_bottom_line is
    // searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_filter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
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

      id = R.id.iv_filter_arrow;
      ImageView ivFilterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterArrow == null) {
        break missingId;
      }

      id = R.id.ll_category;
      ConstraintLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.nvp;
      HorizontalScrollView nvp = ViewBindings.findChildViewById(rootView, id);
      if (nvp == null) {
        break missingId;
      }

      id = R.id.nvp_hide;
      // The assignment casts to NestedScrollableHostInRecyclerView, so a plain view under nvp_hide
      // fails with ClassCastException rather than the missing-id error.
      NestedScrollableHostInRecyclerView nvpHide = ViewBindings.findChildViewById(rootView, id);
      if (nvpHide == null) {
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

      id = R.id.tv_filter;
      CustomTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_count;
      CustomTextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }

      id = R.id.tv_free;
      CustomTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_paid;
      CustomTextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tv_premium_advance;
      CustomTextView tvPremiumAdvance = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumAdvance == null) {
        break missingId;
      }

      id = R.id.tv_premium_free;
      CustomTextView tvPremiumFree = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumFree == null) {
        break missingId;
      }

      id = R.id.tv_wait_4_free;
      CustomTextView tvWait4Free = ViewBindings.findChildViewById(rootView, id);
      if (tvWait4Free == null) {
        break missingId;
      }

      // v_bottom_line and v_category_line are typed as plain View, so any widget class under those
      // ids passes.
      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.v_category_line;
      View vCategoryLine = ViewBindings.findChildViewById(rootView, id);
      if (vCategoryLine == null) {
        break missingId;
      }

      // The root is cast before vs_error is searched, so a root that is not a ConstraintLayout
      // throws ClassCastException even when vs_error is also missing.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; vRoot and the cast rootView are one
      // object.
      return new FragmentCategoryComicsTabBBinding((ConstraintLayout) rootView, appbar,
          clFilter, ctlCategory, flSort, ivFilterArrow, llCategory, llFilter, nvp, nvpHide,
          rvCategory, rvContainer, rvHideCategory, srlContainer, tbSort, tvFilter,
          tvFilterCount, tvFree, tvPaid, tvPremiumAdvance, tvPremiumFree, tvWait4Free,
          vBottomLine, vCategoryLine, vRoot, vsError);
    }
    // getResourceName gives the full resource name of the failed id, of the form package:id/entry,
    // which makes the message readable; an unresolvable id throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

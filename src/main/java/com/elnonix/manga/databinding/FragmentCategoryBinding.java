/*
 * Binds the views of the fragment_category layout into one object of typed, final fields. inflate
 * builds the view tree from R.layout.fragment_category and hands the root to bind. bind looks up
 * each required child by id in a fixed order, stops at the first one that is missing and reports
 * it, and otherwise passes every found view to the private constructor. Callers reach the tree
 * through getRoot or the public fields, and no field changes after construction.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.jalralin.libstyle.CustomTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed references to the views of fragment_category. Every field is non-null because bind throws
 * instead of building an instance when any lookup fails. vRoot is the root itself.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind passes this same object as vRoot, so
   * both refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clOnlineTime;

  @NonNull
  public final FrameLayout flSort;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCategorySearch;

  @NonNull
  public final ImageView ivFeatureFemale;

  @NonNull
  public final ImageView ivFeatureMale;

  @NonNull
  public final ImageView ivFilterArrow;

  @NonNull
  public final LottieAnimationView lavOnlineTime;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final CircularProgressIndicator pbOnlineTime;

  @NonNull
  public final RelativeLayout rlFeatureGender;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final RecyclerView rvHideCategory;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final View tabLine;

  @NonNull
  public final TabLayout tbSort;

  @NonNull
  public final CustomTextView tvCatGet;

  @NonNull
  public final CustomTextView tvComics;

  @NonNull
  public final CustomTextView tvCompleted;

  @NonNull
  public final CustomTextView tvFilter;

  @NonNull
  public final CustomTextView tvFilterCount;

  @NonNull
  public final CustomTextView tvFree;

  @NonNull
  public final CustomTextView tvNovel;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Bound from the id tv_wait_4_free; the field name drops the underscore before the digit.
   */
  @NonNull
  public final CustomTextView tvWait4Free;

  @NonNull
  public final ViewPager2 vpContainer;

  @NonNull
  public final ConstraintLayout vRoot;

  /**
   * Held as a ViewStub, so bind must run while the stub is still uninflated, because
   * ViewStub.inflate takes the stub out of the view tree and the vs_error lookup would then no
   * longer find a ViewStub.
   */
  @NonNull
  public final ViewStub vsError;

  @NonNull
  public final ViewStub vsOnlineTime;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null; the arguments follow the field order and are stored without further checks.
   */
  private FragmentCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar, @NonNull ConstraintLayout clOnlineTime, @NonNull FrameLayout flSort, @NonNull ImageView ivBack, @NonNull ImageView ivCategorySearch, @NonNull ImageView ivFeatureFemale, @NonNull ImageView ivFeatureMale, @NonNull ImageView ivFilterArrow, @NonNull LottieAnimationView lavOnlineTime, @NonNull ConstraintLayout llTop, @NonNull CircularProgressIndicator pbOnlineTime, @NonNull RelativeLayout rlFeatureGender, @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvContainer, @NonNull RecyclerView rvHideCategory, @NonNull SmartRefreshLayout srlContainer, @NonNull View tabLine, @NonNull TabLayout tbSort, @NonNull CustomTextView tvCatGet, @NonNull CustomTextView tvComics, @NonNull CustomTextView tvCompleted, @NonNull CustomTextView tvFilter, @NonNull CustomTextView tvFilterCount, @NonNull CustomTextView tvFree, @NonNull CustomTextView tvNovel, @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvWait4Free, @NonNull ViewPager2 vpContainer, @NonNull ConstraintLayout vRoot, @NonNull ViewStub vsError, @NonNull ViewStub vsOnlineTime) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clOnlineTime = clOnlineTime;
    this.flSort = flSort;
    this.ivBack = ivBack;
    this.ivCategorySearch = ivCategorySearch;
    this.ivFeatureFemale = ivFeatureFemale;
    this.ivFeatureMale = ivFeatureMale;
    this.ivFilterArrow = ivFilterArrow;
    this.lavOnlineTime = lavOnlineTime;
    this.llTop = llTop;
    this.pbOnlineTime = pbOnlineTime;
    this.rlFeatureGender = rlFeatureGender;
    this.rvCategory = rvCategory;
    this.rvContainer = rvContainer;
    this.rvHideCategory = rvHideCategory;
    this.srlContainer = srlContainer;
    this.tabLine = tabLine;
    this.tbSort = tbSort;
    this.tvCatGet = tvCatGet;
    this.tvComics = tvComics;
    this.tvCompleted = tvCompleted;
    this.tvFilter = tvFilter;
    this.tvFilterCount = tvFilterCount;
    this.tvFree = tvFree;
    this.tvNovel = tvNovel;
    this.tvTitle = tvTitle;
    this.tvWait4Free = tvWait4Free;
    this.vpContainer = vpContainer;
    this.vRoot = vRoot;
    this.vsError = vsError;
    this.vsOnlineTime = vsOnlineTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; without a parent the inflater creates no LayoutParams
   * for the root, so the caller must place the root and give it params.
   */
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent,
    // which is what bind expects; a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    // With attachToParent true the parent must be non-null because it is dereferenced here; the
    // root is added before bind runs, so if bind then throws, the root stays attached to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** A view the layout lacks throws NullPointerException naming its id. */
  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break out of the labeled block, it holds the id
    // of the view that was not found.
    int id;
    // Lookups run in this order, and the first null result ends the block, so later views are not
    // searched and only one missing id is reported per call. For example, if iv_back and tv_free
    // are both absent, the search stops at iv_back and the message names only iv_back.
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, and this assignment casts the found view to AppBarLayout. A
      // view of another class under appbar therefore throws ClassCastException here instead of the
      // missing-id error. The same holds for each typed lookup below.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_online_time;
      ConstraintLayout clOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (clOnlineTime == null) {
        break missingId;
      }

      id = R.id.fl_sort;
      FrameLayout flSort = ViewBindings.findChildViewById(rootView, id);
      if (flSort == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_category_search;
      ImageView ivCategorySearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCategorySearch == null) {
        break missingId;
      }

      id = R.id.iv_feature_female;
      ImageView ivFeatureFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureFemale == null) {
        break missingId;
      }

      id = R.id.iv_feature_male;
      ImageView ivFeatureMale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureMale == null) {
        break missingId;
      }

      id = R.id.iv_filter_arrow;
      ImageView ivFilterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterArrow == null) {
        break missingId;
      }

      id = R.id.lav_online_time;
      LottieAnimationView lavOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (lavOnlineTime == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.pb_online_time;
      CircularProgressIndicator pbOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (pbOnlineTime == null) {
        break missingId;
      }

      id = R.id.rl_feature_gender;
      RelativeLayout rlFeatureGender = ViewBindings.findChildViewById(rootView, id);
      if (rlFeatureGender == null) {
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

      id = R.id.tab_line;
      // Typed as plain View, so any widget class under tab_line is accepted.
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tb_sort;
      TabLayout tbSort = ViewBindings.findChildViewById(rootView, id);
      if (tbSort == null) {
        break missingId;
      }

      id = R.id.tv_cat_get;
      CustomTextView tvCatGet = ViewBindings.findChildViewById(rootView, id);
      if (tvCatGet == null) {
        break missingId;
      }

      id = R.id.tv_comics;
      CustomTextView tvComics = ViewBindings.findChildViewById(rootView, id);
      if (tvComics == null) {
        break missingId;
      }

      id = R.id.tv_completed;
      CustomTextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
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

      id = R.id.tv_novel;
      CustomTextView tvNovel = ViewBindings.findChildViewById(rootView, id);
      if (tvNovel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wait_4_free;
      CustomTextView tvWait4Free = ViewBindings.findChildViewById(rootView, id);
      if (tvWait4Free == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      id = R.id.vs_online_time;
      // bind requires cl_online_time, lav_online_time and pb_online_time to be in the tree
      // alongside this stub, not only inside its inflated content, because those lookups run while
      // the stub is still uninflated.
      ViewStub vsOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (vsOnlineTime == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-id error; it is
      // the same object passed as rootView below.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      return new FragmentCategoryBinding((ConstraintLayout) rootView, appbar, clOnlineTime, flSort, ivBack, ivCategorySearch, ivFeatureFemale, ivFeatureMale, ivFilterArrow, lavOnlineTime, llTop, pbOnlineTime, rlFeatureGender, rvCategory, rvContainer, rvHideCategory, srlContainer, tabLine, tbSort, tvCatGet, tvComics, tvCompleted, tvFilter, tvFilterCount, tvFree, tvNovel, tvTitle, tvWait4Free, vpContainer, vRoot, vsError, vsOnlineTime);
    }
    // Resources.getResourceName turns the numeric id into its full name, a string ending in :id/
    // followed by the entry such as iv_back, so the message is readable. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

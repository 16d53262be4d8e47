/*
 * Binds the fragment_category_tab layout to typed fields so callers reach its views without
 * repeated id lookups. Either inflate method builds the view tree and passes its root to bind.
 * bind looks up each required child by id, casts the root to ConstraintLayout and hands everything
 * to the private constructor. One absent view makes bind throw a NullPointerException naming that
 * id, so an instance exists only when every field is filled. The fields are final and set once,
 * and the binding keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.NestedScrollableHost4ViewPager2;
import com.elnonix.manga.libbase.view.NestedScrollableHostInRecyclerView;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentCategoryTabBinding implements ViewBinding {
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
    public final NestedScrollableHost4ViewPager2 nvp;

    @NonNull
    public final NestedScrollableHostInRecyclerView nvpHide;

    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final RecyclerView rvHideCategory;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final TabLayout tbSort;

    @NonNull
    public final CustomTextView tvFilter;

    @NonNull
    public final CustomTextView tvFilterCount;

    @NonNull
    public final View vBottomLine;

    @NonNull
    public final View vCategoryLine;

    /**
     * Points at the same object as rootView, because bind fills both from one cast of the root
     * view.
     */
    @NonNull
    public final ConstraintLayout vRoot;

    /**
     * Holds the stub itself, not whatever layout it later inflates into; that content gets no
     * field here.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only after each
     * child view has been found.
     */
    private FragmentCategoryTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull ConstraintLayout clFilter,
            @NonNull CollapsingToolbarLayout ctlCategory, @NonNull FrameLayout flSort,
            @NonNull ImageView ivFilterArrow, @NonNull ConstraintLayout llCategory,
            @NonNull NestedScrollableHost4ViewPager2 nvp,
            @NonNull NestedScrollableHostInRecyclerView nvpHide, @NonNull RecyclerView rvCategory,
            @NonNull RecyclerView rvContainer, @NonNull RecyclerView rvHideCategory,
            @NonNull RecyclerView rvTags, @NonNull SmartRefreshLayout srlContainer,
            @NonNull TabLayout tbSort, @NonNull CustomTextView tvFilter,
            @NonNull CustomTextView tvFilterCount, @NonNull View vBottomLine,
            @NonNull View vCategoryLine, @NonNull ConstraintLayout vRoot,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.clFilter = clFilter;
        this.ctlCategory = ctlCategory;
        this.flSort = flSort;
        this.ivFilterArrow = ivFilterArrow;
        this.llCategory = llCategory;
        this.nvp = nvp;
        this.nvpHide = nvpHide;
        this.rvCategory = rvCategory;
        this.rvContainer = rvContainer;
        this.rvHideCategory = rvHideCategory;
        this.rvTags = rvTags;
        this.srlContainer = srlContainer;
        this.tbSort = tbSort;
        this.tvFilter = tvFilter;
        this.tvFilterCount = tvFilterCount;
        this.vBottomLine = vBottomLine;
        this.vCategoryLine = vCategoryLine;
        this.vRoot = vRoot;
        this.vsError = vsError;
    }

    /**
     * Overrides ViewBinding.getRoot with the concrete root type, so callers need no cast to use
     * ConstraintLayout methods.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root is inflated
        // without a parent to build its layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns this layout's own root rather
        // than parent. parent, when present, still supplies the layout params, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_category_tab, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Both inflate paths end in bind, so they fail the same way when the layout lacks a
        // required id.
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryTabBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the missing view's
        // id; only the success path returns from inside it. Lookups run in field order, so when
        // several views are missing, the earliest one listed is reported and later ones are never
        // looked up.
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

            id = R.id.nvp;
            NestedScrollableHost4ViewPager2 nvp = ViewBindings.findChildViewById(rootView, id);
            if (nvp == null) {
                break missingId;
            }

            id = R.id.nvp_hide;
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

            id = R.id.rv_tags;
            RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
            if (rvTags == null) {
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

            // vRoot is the root itself rather than a child, so it comes from a cast instead of a
            // lookup. A root that is not a ConstraintLayout throws ClassCastException here, not
            // the NullPointerException below.
            ConstraintLayout vRoot = (ConstraintLayout) rootView;

            // The stub is looked up by its own id, so it must still sit in the tree when bind
            // runs; if it is absent, the lookup breaks out like the others.
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so rootView and vRoot refer to one
            // object.
            return new FragmentCategoryTabBinding((ConstraintLayout) rootView, appbar, clFilter,
                    ctlCategory, flSort, ivFilterArrow, llCategory, nvp, nvpHide, rvCategory,
                    rvContainer, rvHideCategory, rvTags, srlContainer, tbSort, tvFilter,
                    tvFilterCount, vBottomLine, vCategoryLine, vRoot, vsError);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name;
        // for example, a missing tb_sort gives a name of the form package:id/tb_sort.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the view tree of the activity_gems layout, with an app bar, a collapsing toolbar, a
 * refreshable RecyclerView, several text views and an error stub, to typed references. Either
 * inflate overload builds the tree and passes it to bind, which looks up each required id in turn
 * and constructs the binding only when every one is present. A missing id stops the lookup at that
 * point and raises a NullPointerException naming it. The instance keeps only the final references
 * assigned in the private constructor.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Every field is public, final and non-null once bind returns, because bind is the only path to
 * the private constructor.
 */
public final class ActivityGemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingToolbar;

    @NonNull
    public final RelativeLayout rlEcpired;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTextView tvEcpired;

    @NonNull
    public final CustomTextView tvGems;

    @NonNull
    public final CustomTextView tvGemsTip;

    @NonNull
    public final CustomTextView tvGetMore;

    @NonNull
    public final View vLine;

    /**
     * Holds the stub itself; after ViewStub.inflate replaces the stub in the hierarchy, this field
     * still points at the detached stub, so callers need to keep the inflated view if they want to
     * reach it later.
     */
    @NonNull
    public final ViewStub vsError;

    private ActivityGemsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout layoutCollapsingToolbar, @NonNull RelativeLayout rlEcpired,
            @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
            @NonNull Toolbar toolbar, @NonNull CustomTextView tvEcpired,
            @NonNull CustomTextView tvGems, @NonNull CustomTextView tvGemsTip,
            @NonNull CustomTextView tvGetMore, @NonNull View vLine, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.layoutCollapsingToolbar = layoutCollapsingToolbar;
        this.rlEcpired = rlEcpired;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.toolbar = toolbar;
        this.tvEcpired = tvEcpired;
        this.tvGems = tvGems;
        this.tvGemsTip = tvGemsTip;
        this.tvGetMore = tvGetMore;
        this.vLine = vLine;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout params are not derived from any container.
     */
    @NonNull
    public static ActivityGemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the attach step dereferences it.
     */
    @NonNull
    public static ActivityGemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that attachment, when requested, is done by the explicit
        // addView below.
        View root = inflater.inflate(R.layout.activity_gems, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root passed in must be a ConstraintLayout, since the constructor call casts it before
     * building the binding.
     */
    @NonNull
    public static ActivityGemsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null; for example, if app_bar resolves
        // but layout_collapsing_toolbar does not, id is left at R.id.layout_collapsing_toolbar and
        // the later ids are never checked.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.layout_collapsing_toolbar;
            // The declared variable type fixes the class expected under this id; a view of a
            // different class under the same id raises ClassCastException instead of the
            // missing-view error.
            CollapsingToolbarLayout layoutCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollapsingToolbar == null) {
                break missingId;
            }

            id = R.id.rl_ecpired;
            RelativeLayout rlEcpired = ViewBindings.findChildViewById(rootView, id);
            if (rlEcpired == null) {
                break missingId;
            }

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

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_ecpired;
            CustomTextView tvEcpired = ViewBindings.findChildViewById(rootView, id);
            if (tvEcpired == null) {
                break missingId;
            }

            id = R.id.tv_gems;
            CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
            if (tvGems == null) {
                break missingId;
            }

            id = R.id.tv_gems_tip;
            CustomTextView tvGemsTip = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsTip == null) {
                break missingId;
            }

            id = R.id.tv_get_more;
            CustomTextView tvGetMore = ViewBindings.findChildViewById(rootView, id);
            if (tvGetMore == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; several share the type
            // CustomTextView, so reordering them would compile but bind the wrong text views.
            return new ActivityGemsBinding((ConstraintLayout) rootView, appBar,
                    layoutCollapsingToolbar, rlEcpired, rvContainer, srlContainer, toolbar,
                    tvEcpired, tvGems, tvGemsTip, tvGetMore, vLine, vsError);
        }
        // Reached only through a break, so id names the lookup that returned null, which makes the
        // message point at the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

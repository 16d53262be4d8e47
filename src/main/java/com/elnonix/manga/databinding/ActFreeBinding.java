/*
 * Looks up the twelve required child views of the act_free layout once and keeps them in final
 * fields, so callers reach each view without repeated findViewById calls. Callers either go
 * through inflate, which passes the inflated root to bind, or hand an already inflated root to
 * bind directly. bind checks the ids one by one in a fixed order and stops at the first missing
 * one. It turns that view's numeric id into a resource name for the NullPointerException message.
 * Only when every lookup succeeds does it cast the root to ConstraintLayout and build the
 * instance.
 */
package com.elnonix.manga.databinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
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
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Binding for R.layout.act_free: the limited-time free page (FreeAct). */
public final class ActFreeBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the very view passed to bind, after the
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final View toolbarBackground;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout clFloating;

    @NonNull
    public final SimpleDraweeView ivBanner;

    @NonNull
    public final ImageView ivCloseFloatWindow;

    @NonNull
    public final SimpleDraweeView ivFloatWindow;

    @NonNull
    public final RecyclerView rvRecommend;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 vpActivity;

    /**
     * This field and vsError hold the ViewStub itself. After the stub's inflate() swaps in its
     * layout, the field still refers to the now detached stub. A second inflate() on it throws
     * IllegalStateException, so callers keep the view that inflate() returns.
     */
    @NonNull
    public final ViewStub vsEmpty;

    @NonNull
    public final ViewStub vsError;

    /**
     * Parameter order differs from field order: toolbarBackground and collapsingToolbar come last,
     * and bind passes its locals in exactly this order. ivBanner and ivFloatWindow share a type,
     * as do vsEmpty and vsError, so swapping either pair in the call would still compile but wire
     * the wrong views.
     */
    private ActFreeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull FrameLayout clFloating, @NonNull SimpleDraweeView ivBanner, @NonNull ImageView ivCloseFloatWindow, @NonNull SimpleDraweeView ivFloatWindow, @NonNull RecyclerView rvRecommend, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpActivity, @NonNull ViewStub vsEmpty, @NonNull ViewStub vsError, @NonNull View toolbarBackground, @NonNull CollapsingToolbarLayout collapsingToolbar) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbarBackground = toolbarBackground;
        this.appBar = appBar;
        this.clFloating = clFloating;
        this.ivBanner = ivBanner;
        this.ivCloseFloatWindow = ivCloseFloatWindow;
        this.ivFloatWindow = ivFloatWindow;
        this.rvRecommend = rvRecommend;
        this.tabLayout = tabLayout;
        this.vpActivity = vpActivity;
        this.vsEmpty = vsEmpty;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActFreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, only supplies LayoutParams
        // for the root's layout_ attributes. Attaching happens in the next step so that bind
        // receives the inflated root rather than the parent, which inflate would return with
        // attachToRoot true.
        View root = inflater.inflate(R.layout.act_free, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActFreeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, and a null result breaks out of this labeled
        // block, so the code after it knows which view was missing. ViewBindings.findChildViewById
        // searches the root's children and their descendants, not the root itself.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.cl_floating;
            FrameLayout clFloating = ViewBindings.findChildViewById(rootView, id);
            if (clFloating == null) {
                break missingId;
            }
            id = R.id.iv_banner;
            SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }
            id = R.id.iv_close_float_window;
            ImageView ivCloseFloatWindow = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseFloatWindow == null) {
                break missingId;
            }
            id = R.id.iv_float_window;
            SimpleDraweeView ivFloatWindow = ViewBindings.findChildViewById(rootView, id);
            if (ivFloatWindow == null) {
                break missingId;
            }
            id = R.id.rv_recommend;
            RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
            if (rvRecommend == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.vp_activity;
            ViewPager2 vpActivity = ViewBindings.findChildViewById(rootView, id);
            if (vpActivity == null) {
                break missingId;
            }
            id = R.id.vs_empty;
            ViewStub vsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (vsEmpty == null) {
                break missingId;
            }
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }
            id = R.id.toolbar_background;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded. The cast sits here, so a root of
            // another type fails with ClassCastException only after every child was found.
            return new ActFreeBinding((ConstraintLayout) rootView, appBar, clFloating, ivBanner, ivCloseFloatWindow, ivFloatWindow, rvRecommend, tabLayout, vpActivity, vsEmpty, vsError, toolbarBackground, collapsingToolbar);
        }
        // getResourceName gives the package:type/entry form. If tab_layout and vs_error were both
        // absent, the break at tab_layout fires first and the message ends in id/tab_layout, since
        // later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

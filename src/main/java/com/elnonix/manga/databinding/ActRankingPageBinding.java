/*
 * Binds act_ranking_page by finding nine required child views under its ConstraintLayout root and
 * keeping them in final fields. inflate creates the layout unattached, adds it to a parent on
 * request, and hands the root to bind. bind walks the ids in a fixed order and stops at the first
 * one absent, reporting it by resource name in a NullPointerException. Only when all nine are
 * found is the root cast and the binding built.
 */
package com.elnonix.manga.databinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTabLayout;
import com.google.android.material.appbar.AppBarLayout;

/** Binding for R.layout.act_ranking_page: the ranking page (RankingPageAct). */
public final class ActRankingPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any class the layout puts under header_layout is accepted; callers
     * needing a subclass must cast it themselves.
     */
    @NonNull
    public final View headerLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final RecyclerView rvRanking;

    @NonNull
    public final RecyclerView rvSort;

    @NonNull
    public final EventTabLayout tabLayout;

    @NonNull
    public final TextView tvRankTitle;

    /**
     * Points at the ViewStub, which leaves the hierarchy once inflated. Calling inflate() on it a
     * second time throws IllegalStateException.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * collapsingToolbar and headerLayout come last here though they are declared first among the
     * fields, and bind's call follows this order. rvRanking and rvSort share a type, so swapping
     * them would compile and silently cross the two lists.
     */
    private ActRankingPageBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView ivBanner, @NonNull RecyclerView rvRanking, @NonNull RecyclerView rvSort,
            @NonNull EventTabLayout tabLayout, @NonNull TextView tvRankTitle, @NonNull ViewStub vsError, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View headerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.appBar = appBar;
        this.ivBanner = ivBanner;
        this.rvRanking = rvRanking;
        this.rvSort = rvSort;
        this.tabLayout = tabLayout;
        this.tvRankTitle = tvRankTitle;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActRankingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActRankingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies LayoutParams without attaching, so bind below receives
        // the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.act_ranking_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActRankingPageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, and a null result breaks out here with that
        // id kept. The search covers the root's descendants, not the root.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.iv_banner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }
            id = R.id.rv_ranking;
            RecyclerView rvRanking = ViewBindings.findChildViewById(rootView, id);
            if (rvRanking == null) {
                break missingId;
            }
            id = R.id.rv_sort;
            RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
            if (rvSort == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            EventTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_rank_title;
            TextView tvRankTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRankTitle == null) {
                break missingId;
            }
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // Reached only after all nine views were found; a root that is not a ConstraintLayout
            // fails at this cast with ClassCastException.
            return new ActRankingPageBinding((ConstraintLayout) rootView, appBar, ivBanner, rvRanking, rvSort,
                    tabLayout, tvRankTitle, vsError, collapsingToolbar, headerLayout);
        }
        // Example: if rv_sort is absent, the break at its lookup leaves id on rv_sort, the last
        // four lookups never run, and the message ends in id/rv_sort.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the view tree of R.layout.activity_ranking in typed, final references to ten required
 * child views. The inflate overloads create the tree and pass it to bind. bind looks each view up
 * by id in a fixed order and either builds the binding through the private constructor or throws,
 * naming the first id it could not find. A binding therefore exists only when every lookup
 * succeeded, and getRoot hands back the top-level ConstraintLayout.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityRankingBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout because bind casts the inflated root to that
     * class; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final SimpleDraweeView ivBanner;

    @NonNull
    public final ImageView ivTrophy;

    @NonNull
    public final RecyclerView rvRanking;

    @NonNull
    public final RecyclerView rvRankingSort;

    @NonNull
    public final SmartRefreshLayout srlRanking;

    @NonNull
    public final CustomTextView tvDescription;

    @NonNull
    public final CustomTextView tvRankTitle;

    @NonNull
    public final View vLine;

    /**
     * Holds the ViewStub placeholder itself, not whatever layout it later inflates into.
     */
    @NonNull
    public final ViewStub vsError;

    private ActivityRankingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull SimpleDraweeView ivBanner,
            @NonNull ImageView ivTrophy, @NonNull RecyclerView rvRanking,
            @NonNull RecyclerView rvRankingSort, @NonNull SmartRefreshLayout srlRanking,
            @NonNull CustomTextView tvDescription, @NonNull CustomTextView tvRankTitle,
            @NonNull View vLine, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.ivBanner = ivBanner;
        this.ivTrophy = ivTrophy;
        this.rvRanking = rvRanking;
        this.rvRankingSort = rvRankingSort;
        this.srlRanking = srlRanking;
        this.tvDescription = tvDescription;
        this.tvRankTitle = tvRankTitle;
        this.vLine = vLine;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attachment, so the root gets no layout
     * params from a container.
     */
    @NonNull
    public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here even when a parent is given; the parent still supplies
        // layout params, and attaching by hand below lets bind receive the inflated root rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_ranking, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a root inflated elsewhere, as long as it is itself a ConstraintLayout holding
     * all ten ids; any other root class fails the cast below with ClassCastException.
     */
    @NonNull
    public static ActivityRankingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A failed lookup breaks out of this labeled block and skips the return, so code after the
        // block runs only when a view is missing and id still holds that view's id.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.iv_trophy;
            ImageView ivTrophy = ViewBindings.findChildViewById(rootView, id);
            if (ivTrophy == null) {
                break missingId;
            }

            id = R.id.rv_ranking;
            RecyclerView rvRanking = ViewBindings.findChildViewById(rootView, id);
            if (rvRanking == null) {
                break missingId;
            }

            id = R.id.rv_ranking_sort;
            RecyclerView rvRankingSort = ViewBindings.findChildViewById(rootView, id);
            if (rvRankingSort == null) {
                break missingId;
            }

            id = R.id.srl_ranking;
            SmartRefreshLayout srlRanking = ViewBindings.findChildViewById(rootView, id);
            if (srlRanking == null) {
                break missingId;
            }

            id = R.id.tv_description;
            CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_rank_title;
            CustomTextView tvRankTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRankTitle == null) {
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

            return new ActivityRankingBinding((ConstraintLayout) rootView, appBar, ivBanner,
                    ivTrophy, rvRanking, rvRankingSort, srlRanking, tvDescription, tvRankTitle,
                    vLine, vsError);
        }
        // Names the first missing view in lookup order, for example
        // "com.elnonix.manga:id/iv_trophy".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required id thus fails at bind time instead of later on first use of
        // a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

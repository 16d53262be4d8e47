/*
 * Binds the activity_ticket layout to typed fields. inflate builds the view tree from
 * R.layout.activity_ticket and hands its root to bind. bind finds each child by resource ID and
 * stops at the first one it cannot find, throwing with that ID's name; otherwise it passes every
 * view to the private constructor. Callers therefore get either a fully populated binding, whose
 * getRoot returns the inflated ConstraintLayout, or an exception, never a partly filled instance.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view that was already found under the root; the fields are final and never change after
 * construction.
 */
public final class ActivityTicketBinding implements ViewBinding {
    /**
     * Exposed through getRoot as the ViewBinding interface requires; it is the same object that
     * was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final CustomTextView tvClaim;

    @NonNull
    public final CustomTextView tvFragments;

    @NonNull
    public final CustomTextView tvPurchase;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final CustomTextView tvUsage;

    @NonNull
    public final View vLine1;

    @NonNull
    public final View vLine2;

    /**
     * A ViewStub sits in the tree only until ViewStub.inflate replaces it in its parent. After
     * that this field points to a detached stub, and inflating it again throws
     * IllegalStateException, so keep the view that inflate returns.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * bind must pass the views in exactly this order. Five parameters are CustomTextView and three
     * are plain View, so swapping two of them would still compile but would bind the wrong views.
     */
    private ActivityTicketBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottom, @NonNull ImageView ivInfo, @NonNull View line,
            @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
            @NonNull CustomTextView tvClaim, @NonNull CustomTextView tvFragments,
            @NonNull CustomTextView tvPurchase, @NonNull CustomTextView tvTitle,
            @NonNull CustomTextView tvUsage, @NonNull View vLine1, @NonNull View vLine2,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.ivInfo = ivInfo;
        this.line = line;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.tvClaim = tvClaim;
        this.tvFragments = tvFragments;
        this.tvPurchase = tvPurchase;
        this.tvTitle = tvTitle;
        this.tvUsage = tvUsage;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
     * until some container adds the root.
     */
    @NonNull
    public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root and
        // not parent, which is what bind needs; a non-null parent here only supplies LayoutParams
        // built from the root's layout_ attributes.
        View root = inflater.inflate(R.layout.activity_ticket, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTicketBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; leaves the block with the ID of the first missing one.
        int id;
        // A missing view leaves the block by break and skips the return. Because id is set before
        // each lookup, it still holds that view's ID when control reaches the code after the
        // block. Example: if cl_bottom is present but iv_info is absent, id is R.id.iv_info at the
        // break, and the later views are never looked up.
        missingId: {
            id = R.id.cl_bottom;
            // findChildViewById returns null when no view under rootView has this ID. If a view
            // with this ID has a different class, the assignment throws ClassCastException instead
            // of reaching the null check.
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.iv_info;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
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

            id = R.id.tv_claim;
            CustomTextView tvClaim = ViewBindings.findChildViewById(rootView, id);
            if (tvClaim == null) {
                break missingId;
            }

            id = R.id.tv_fragments;
            CustomTextView tvFragments = ViewBindings.findChildViewById(rootView, id);
            if (tvFragments == null) {
                break missingId;
            }

            id = R.id.tv_purchase;
            CustomTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchase == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage;
            CustomTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvUsage == null) {
                break missingId;
            }

            id = R.id.v_line_1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.v_line_2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a ConstraintLayout; any other root type
            // throws ClassCastException here, after all the lookups have succeeded.
            return new ActivityTicketBinding((ConstraintLayout) rootView, clBottom, ivInfo, line,
                    rvContainer, srlContainer, tvClaim, tvFragments, tvPurchase, tvTitle, tvUsage,
                    vLine1, vLine2, vsError);
        }
        // Reached only through a break. getResourceName turns the integer ID into its full
        // package:type/entry name, so the message names the view instead of a number; it throws
        // Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view surfaces to callers as this NullPointerException
        // carrying the ID name; no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds activity_wait_free to typed fields. inflate builds R.layout.activity_wait_free and calls
 * bind, which resolves by ID the app bar, the coordinator and frame containers, the top image, two
 * RecyclerViews, the sort label, two divider views and the error stub. Either every view is found
 * and the private constructor stores them, or the first missing ID is reported in a
 * NullPointerException.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityWaitFreeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Its resource ID, R.id.appBarLayout, is already in camelCase, so the field name matches it
     * unchanged, whereas snake_case IDs such as cl_data become clData.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CoordinatorLayout clData;

    @NonNull
    public final FrameLayout flData;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final RecyclerView rvHeader;

    @NonNull
    public final CustomTextView tvSort;

    @NonNull
    public final View vLine;

    @NonNull
    public final View vLineTop;

    /**
     * Points to a detached stub once ViewStub.inflate has replaced it, and a second inflate
     * through it throws IllegalStateException; keep the view that inflate returns.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * rvContainer and rvHeader share a type, and so do vLine and vLineTop. bind must pass them in
     * exactly this order, because swapping either pair compiles and binds each field to the other
     * view.
     */
    private ActivityWaitFreeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout clData,
            @NonNull FrameLayout flData, @NonNull ImageView ivTop,
            @NonNull RecyclerView rvContainer, @NonNull RecyclerView rvHeader,
            @NonNull CustomTextView tvSort, @NonNull View vLine, @NonNull View vLineTop,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clData = clData;
        this.flData = flData;
        this.ivTop = ivTop;
        this.rvContainer = rvContainer;
        this.rvHeader = rvHeader;
        this.tvSort = tvSort;
        this.vLine = vLine;
        this.vLineTop = vLineTop;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWaitFreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWaitFreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root that bind expects;
        // parent only provides LayoutParams, and the addView below, which needs parent non-null,
        // does the attaching.
        View root = inflater.inflate(R.layout.activity_wait_free, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWaitFreeBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; leaves the block with the ID of the first missing one.
        int id;
        // id is set before each lookup, so after a break it names the missing view. Example: if
        // appBarLayout and cl_data are present but fl_data is absent, id holds R.id.fl_data and
        // none of the later views are looked up.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.cl_data;
            CoordinatorLayout clData = ViewBindings.findChildViewById(rootView, id);
            if (clData == null) {
                break missingId;
            }

            id = R.id.fl_data;
            FrameLayout flData = ViewBindings.findChildViewById(rootView, id);
            if (flData == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.rv_header;
            RecyclerView rvHeader = ViewBindings.findChildViewById(rootView, id);
            if (rvHeader == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            CustomTextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.v_line_top;
            View vLineTop = ViewBindings.findChildViewById(rootView, id);
            if (vLineTop == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
            return new ActivityWaitFreeBinding((ConstraintLayout) rootView, appBarLayout, clData,
                    flData, ivTop, rvContainer, rvHeader, tvSort, vLine, vLineTop, vsError);
        }
        // getResourceName turns id into its package:type/entry name for the message, and it throws
        // Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

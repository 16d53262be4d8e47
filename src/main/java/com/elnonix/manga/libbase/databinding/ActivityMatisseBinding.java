/*
 * Holds typed references to the views of the activity_matisse layout so callers can reach them
 * without their own ID lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds each required child by ID and passes them all to the private constructor, and it can
 * also be called on a tree inflated elsewhere. The object only stores final references, so it
 * stays tied to the one tree it was built from.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityMatisseBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view that was passed to bind,
     * narrowed to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final SimpleDraweeView ivPreview;

    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingToolbar;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * previewBar and toolbar share the Toolbar type but come from different IDs, so swapping the
     * lookups would still compile yet bind the wrong view.
     */
    @NonNull
    public final Toolbar previewBar;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTextView tvCamera;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found in the tree.
     */
    private ActivityMatisseBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull SimpleDraweeView ivPreview, @NonNull CollapsingToolbarLayout layoutCollapsingToolbar,
            @NonNull LinearLayout llBottom, @NonNull Toolbar previewBar,
            @NonNull RecyclerView rvContainer, @NonNull Toolbar toolbar,
            @NonNull CustomTextView tvCamera, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.ivPreview = ivPreview;
        this.layoutCollapsingToolbar = layoutCollapsingToolbar;
        this.llBottom = llBottom;
        this.previewBar = previewBar;
        this.rvContainer = rvContainer;
        this.toolbar = toolbar;
        this.tvCamera = tvCamera;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root's XML layout parameters are not
        // applied and the caller must place the root in a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout parameters are resolved against it, but
        // attachment is always false here. Attaching is done by the explicit addView below, so
        // bind receives the inflated root itself rather than the parent that inflate would return
        // when attaching.
        View root = inflater.inflate(R.layout.activity_matisse, parent, false);
        // When attachToParent is true, the parent must be non-null, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMatisseBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the single error path below, with id
        // still holding the ID that was not found.
        missingId: {
            // Lookups run in this fixed order, so if several views are missing only the first one
            // in this sequence is reported.
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            SimpleDraweeView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.layout_collapsing_toolbar;
            CollapsingToolbarLayout layoutCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollapsingToolbar == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.preview_bar;
            Toolbar previewBar = ViewBindings.findChildViewById(rootView, id);
            if (previewBar == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_camera;
            CustomTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CoordinatorLayout; any other root type
            // throws ClassCastException here instead of the missing-view error.
            return new ActivityMatisseBinding((CoordinatorLayout) rootView, appbar, ivPreview,
                    layoutCollapsingToolbar, llBottom, previewBar, rvContainer, toolbar,
                    tvCamera, tvTitle);
        }
        // Reached only after a break. getResourceName turns the numeric ID into its
        // package:type/name form, so a missing tv_title yields a message ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with absent
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

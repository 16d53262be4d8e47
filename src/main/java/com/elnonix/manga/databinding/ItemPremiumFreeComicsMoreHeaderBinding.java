/*
 * Binds the item_premium_free_comics_more_header layout: a ConstraintLayout root containing a
 * SimpleDraweeView, a RecyclerView, three CustomTextView children and a plain View. Both inflate
 * overloads build the tree and route its root to bind, which resolves the six children in a fixed
 * order. The binding is built only when all of them are found. The first missing ID aborts the
 * remaining lookups and is reported by name in a NullPointerException.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumFreeComicsMoreHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView ivBanner;

    /**
     * Exposed as found: this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final CustomTextView tvFeaturedLabel;

    @NonNull
    public final CustomTextView tvFeaturedTitle;

    @NonNull
    public final CustomTextView tvGotTitle;

    /**
     * Plain View, so whatever widget class the layout puts under v_split satisfies bind.
     */
    @NonNull
    public final View vSplit;

    private ItemPremiumFreeComicsMoreHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView ivBanner, @NonNull RecyclerView rvContainer,
            @NonNull CustomTextView tvFeaturedLabel, @NonNull CustomTextView tvFeaturedTitle,
            @NonNull CustomTextView tvGotTitle, @NonNull View vSplit) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
        this.rvContainer = rvContainer;
        this.tvFeaturedLabel = tvFeaturedLabel;
        this.tvFeaturedTitle = tvFeaturedTitle;
        this.tvGotTitle = tvGotTitle;
        this.vSplit = vSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching applies parent's layout params to the root
        // and returns the root itself. If attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.item_premium_free_comics_more_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // Each lookup sets id first, then breaks out on null. For example, with tv_featured_title
        // missing, id ends as R.id.tv_featured_title and the tv_got_title and v_split lookups are
        // skipped.
        missingId: {
            id = R.id.iv_banner;
            SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.tv_featured_label;
            CustomTextView tvFeaturedLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFeaturedLabel == null) {
                break missingId;
            }

            id = R.id.tv_featured_title;
            CustomTextView tvFeaturedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFeaturedTitle == null) {
                break missingId;
            }

            id = R.id.tv_got_title;
            CustomTextView tvGotTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGotTitle == null) {
                break missingId;
            }

            id = R.id.v_split;
            View vSplit = ViewBindings.findChildViewById(rootView, id);
            if (vSplit == null) {
                break missingId;
            }

            // Unchecked cast of the root; a root that is not a ConstraintLayout throws
            // ClassCastException here after all six lookups pass.
            return new ItemPremiumFreeComicsMoreHeaderBinding((ConstraintLayout) rootView, ivBanner,
                    rvContainer, tvFeaturedLabel, tvFeaturedTitle, tvGotTitle, vSplit);
        }
        // Converts the failing ID to its full resource name so the message identifies the view
        // rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the ten children of the item_search layout: two ImageViews, an
 * EventSimpleDraweeView cover, a RecyclerView, five CustomTextViews and a plain View. The two
 * inflate overloads funnel into bind, which can also take a root inflated elsewhere. bind resolves
 * each child by id in declaration order, and the first absent child stops the search. A complete
 * set of children yields a holder over a ConstraintLayout root. A gap yields an exception naming
 * the id that was absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchBinding implements ViewBinding {
    /**
     * Private root of the item. getRoot exposes it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icNovel;

    /**
     * Typed as the project's EventSimpleDraweeView, so the view at iv_cover must be that class or
     * a subclass.
     */
    @NonNull
    public final EventSimpleDraweeView ivCover;

    @NonNull
    public final ImageView ivNovel;

    /**
     * A nested RecyclerView inside the item. This binding only finds it; filling it is left to the
     * caller.
     */
    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    public final CustomTextView tvAuthor;

    @NonNull
    public final CustomTextView tvAuthorDesc;

    @NonNull
    public final CustomTextView tvLike;

    @NonNull
    public final CustomTextView tvName;

    @NonNull
    public final CustomTextView tvUpdate;

    @NonNull
    public final View vCoverBottom;

    private ItemSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icNovel,
            @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivNovel,
            @NonNull RecyclerView rvCategory, @NonNull CustomTextView tvAuthor,
            @NonNull CustomTextView tvAuthorDesc, @NonNull CustomTextView tvLike,
            @NonNull CustomTextView tvName, @NonNull CustomTextView tvUpdate,
            @NonNull View vCoverBottom) {
        this.rootView = rootView;
        this.icNovel = icNovel;
        this.ivCover = ivCover;
        this.ivNovel = ivNovel;
        this.rvCategory = rvCategory;
        this.tvAuthor = tvAuthor;
        this.tvAuthorDesc = tvAuthorDesc;
        this.tvLike = tvLike;
        this.tvName = tvName;
        this.tvUpdate = tvUpdate;
        this.vCoverBottom = vCoverBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * One-argument form: no parent, so no container layout params and no attachment.
     */
    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item's root, which bind needs. The
        // parent, when non-null, is used only to generate layout params.
        View root = inflater.inflate(R.layout.item_search, parent, false);
        // addView runs only on request and needs parent to be non-null; a null parent with
        // attachToParent true fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first. A null result breaks out of this block with id still
        // pointing at that lookup, which the error path then reports.
        missingId: {
            id = R.id.ic_novel;
            // The result is cast to the declared type on assignment. A view of the wrong class at
            // this id throws ClassCastException here, not the missing-view exception.
            ImageView icNovel = ViewBindings.findChildViewById(rootView, id);
            if (icNovel == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_novel;
            ImageView ivNovel = ViewBindings.findChildViewById(rootView, id);
            if (ivNovel == null) {
                break missingId;
            }

            id = R.id.rv_category;
            // If rv_category is absent, the lookups for the five text views and v_cover_bottom
            // never run.
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.tv_author;
            CustomTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_author_desc;
            CustomTextView tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorDesc == null) {
                break missingId;
            }

            id = R.id.tv_like;
            CustomTextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.tv_name;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_update;
            CustomTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.v_cover_bottom;
            View vCoverBottom = ViewBindings.findChildViewById(rootView, id);
            if (vCoverBottom == null) {
                break missingId;
            }

            // Reached only when all ten children were found. The cast requires the root to be a
            // ConstraintLayout.
            return new ItemSearchBinding((ConstraintLayout) rootView, icNovel, ivCover, ivNovel,
                    rvCategory, tvAuthor, tvAuthorDesc, tvLike, tvName, tvUpdate, vCoverBottom);
        }
        // Example: if only v_cover_bottom is absent, the first nine lookups succeed, and the
        // message names v_cover_bottom's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

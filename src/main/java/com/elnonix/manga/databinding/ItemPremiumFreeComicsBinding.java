/*
 * Binds the item_premium_free_comics layout: a ConstraintLayout root holding an
 * EventSimpleDraweeView and a CustomTextView. inflate builds the tree and routes its root through
 * bind, which looks up the two children in order. The binding is constructed only when both exist;
 * otherwise bind throws a NullPointerException naming the first missing ID.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumFreeComicsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as EventSimpleDraweeView, so the view under iv_cover must be of that class; a view of
     * another class fails with ClassCastException when the lookup result is assigned in bind.
     */
    @NonNull
    public final EventSimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvGet;

    private ItemPremiumFreeComicsBinding(@NonNull ConstraintLayout rootView,
            @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvGet) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvGet = tvGet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumFreeComicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumFreeComicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the root takes its layout params from
        // parent and is itself returned. Attaching is then done by addView, which needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.item_premium_free_comics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumFreeComicsBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.iv_cover;
            EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // Reached only when iv_cover was found; id now switches so that a missing tv_get is
            // the one reported.
            id = R.id.tv_get;
            CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) {
                break missingId;
            }

            return new ItemPremiumFreeComicsBinding((ConstraintLayout) rootView, ivCover, tvGet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

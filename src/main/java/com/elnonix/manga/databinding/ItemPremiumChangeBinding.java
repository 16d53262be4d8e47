/*
 * Binds the item_premium_change layout to typed fields: a ConstraintLayout root, a nested
 * ConstraintLayout and six CustomTextView children. Either inflate overload creates the view tree
 * and passes its root to bind. bind looks up every required child by ID and builds the object only
 * when all of them are found. A missing child ends binding with a NullPointerException that names
 * its resource, so a layout that drops or renames one of these IDs fails at bind time rather than
 * on later field access.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumChangeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout llContent;

    @NonNull
    public final CustomTextView tvGift;

    @NonNull
    public final CustomTextView tvNotes;

    @NonNull
    public final CustomTextView tvOriginalPrice;

    @NonNull
    public final CustomTextView tvPrice;

    @NonNull
    public final CustomTextView tvSku;

    @NonNull
    public final CustomTextView tvSub;

    /**
     * Private, so bind is the only way in; by the time this runs, bind has already null-checked
     * every argument.
     */
    private ItemPremiumChangeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout llContent, @NonNull CustomTextView tvGift,
            @NonNull CustomTextView tvNotes, @NonNull CustomTextView tvOriginalPrice,
            @NonNull CustomTextView tvPrice, @NonNull CustomTextView tvSku,
            @NonNull CustomTextView tvSub) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvGift = tvGift;
        this.tvNotes = tvNotes;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPrice = tvPrice;
        this.tvSku = tvSku;
        this.tvSub = tvSub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it. The false flag
        // keeps the inflater from attaching, so the returned view is the layout root itself rather
        // than parent.
        View root = inflater.inflate(R.layout.item_premium_change, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumChangeBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still names the view that
            // failed. If tv_notes were absent, id would hold R.id.tv_notes and the last four
            // lookups would never run.
            id = R.id.ll_content;
            ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_gift;
            CustomTextView tvGift = ViewBindings.findChildViewById(rootView, id);
            if (tvGift == null) {
                break missingId;
            }

            id = R.id.tv_notes;
            CustomTextView tvNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tv_original_price;
            CustomTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            id = R.id.tv_price;
            CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_sku;
            CustomTextView tvSku = ViewBindings.findChildViewById(rootView, id);
            if (tvSku == null) {
                break missingId;
            }

            id = R.id.tv_sub;
            CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top element is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemPremiumChangeBinding((ConstraintLayout) rootView, llContent, tvGift,
                    tvNotes, tvOriginalPrice, tvPrice, tvSku, tvSub);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_premium_free_comics_more layout: a ConstraintLayout root with a Fresco
 * SimpleDraweeView and two CustomTextView children. Both inflate overloads end in bind, which
 * checks the children in the order iv_cover, tv_get, tv_name. It builds the binding only when all
 * three exist. The first absent child stops the checks and is reported by resource name in a
 * NullPointerException.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumFreeComicsMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A plain Fresco SimpleDraweeView here, unlike the EventSimpleDraweeView used for iv_cover in
     * ItemPremiumFreeComicsBinding, so each layout must declare the class its binding expects.
     */
    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvGet;

    @NonNull
    public final CustomTextView tvName;

    private ItemPremiumFreeComicsMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvGet,
            @NonNull CustomTextView tvName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvGet = tvGet;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root is inflated without parent layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_premium_free_comics_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below, with id
        // still holding the ID that failed. For example, a layout lacking tv_name passes the first
        // two checks and reports tv_name.
        missingId: {
            id = R.id.iv_cover;
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_get;
            CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tv_name;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemPremiumFreeComicsMoreBinding((ConstraintLayout) rootView, ivCover, tvGet,
                    tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

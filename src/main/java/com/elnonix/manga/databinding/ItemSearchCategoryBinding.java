/*
 * Holds the three children of the item_search_category layout, ivMore, tvCategory and tvMore,
 * under a ConstraintLayout root. Both inflate overloads inflate the layout and end in bind, which
 * also serves roots inflated elsewhere. bind finds the children in order and builds the holder
 * only if all three exist. It throws on the first one that is absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMore;

    /**
     * Typed as the project's EventTextView, so the view at tv_category must be of that class for
     * the assignment in bind to succeed.
     */
    @NonNull
    public final EventTextView tvCategory;

    @NonNull
    public final CustomTextView tvMore;

    private ItemSearchCategoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivMore, @NonNull EventTextView tvCategory,
            @NonNull CustomTextView tvMore) {
        this.rootView = rootView;
        this.ivMore = ivMore;
        this.tvCategory = tvCategory;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root keeps only the layout params that inflation
        // without a parent produces.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the inflater returns this layout's root even when a
        // parent is supplied; the parent only shapes layout params.
        View root = inflater.inflate(R.layout.item_search_category, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchCategoryBinding bind(@NonNull View rootView) {
        int id;
        // id always names the lookup in progress, so a break leaves it identifying the missing
        // child.
        missingId: {
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tv_category;
            EventTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_more;
            CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            // Only reached when iv_more, tv_category and tv_more were all found.
            return new ItemSearchCategoryBinding((ConstraintLayout) rootView, ivMore, tvCategory,
                    tvMore);
        }
        // Example: if tv_category is absent, tv_more is never looked up, and tv_category's
        // resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

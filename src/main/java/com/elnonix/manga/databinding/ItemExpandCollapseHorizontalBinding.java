/*
 * Binds the item_expand_collapse_horizontal layout: a LinearLayout root with an ImageView under
 * expand_collapse and a CustomTextView under expandable_text. It looks up the same two IDs as
 * ItemExpandCollapseBinding, so the two bindings differ only in which layout resource is inflated.
 * The inflate overloads build the tree and pass it to bind, which fails fast when a child is
 * missing.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemExpandCollapseHorizontalBinding implements ViewBinding {

    /**
     * Returned by getRoot typed as LinearLayout, so callers can use layout-specific methods
     * without a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView expandCollapse;

    @NonNull
    public final CustomTextView expandableText;

    private ItemExpandCollapseHorizontalBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView expandCollapse,
                                                @NonNull CustomTextView expandableText) {
        this.rootView = rootView;
        this.expandCollapse = expandCollapse;
        this.expandableText = expandableText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExpandCollapseHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, XML layout parameters on the root are not applied until a container
        // adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExpandCollapseHorizontalBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // The inflater never attaches, which keeps the return value as this layout's root; when
        // attachToParent is true, addView below does it, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_expand_collapse_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExpandCollapseHorizontalBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        missingId:
        {
            // If expand_collapse is absent, the search stops here and expandable_text is never
            // checked.
            id = R.id.expand_collapse;
            ImageView expandCollapse = ViewBindings.findChildViewById(rootView, id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = R.id.expandable_text;
            CustomTextView expandableText = ViewBindings.findChildViewById(rootView, id);
            if (expandableText == null) {
                break missingId;
            }

            return new ItemExpandCollapseHorizontalBinding((LinearLayout) rootView, expandCollapse,
                    expandableText);
        }
        // Reached only by a break, with id holding the missing ID, which getResourceName renders
        // as a name like com.elnonix.manga:id/expand_collapse.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Pairs the LinearLayout root of the item_expand_collapse layout with its two children, an
 * ImageView and a CustomTextView, found by ID. The inflate overloads create the views and pass
 * them to bind, which throws rather than return a binding with a missing child.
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

public final class ItemExpandCollapseBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView expandCollapse;

    @NonNull
    public final CustomTextView expandableText;

    private ItemExpandCollapseBinding(@NonNull LinearLayout rootView,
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
    public static ItemExpandCollapseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no layout parameters from the XML until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExpandCollapseBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach is false so this call returns the inflated root; attaching happens through
        // addView, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_expand_collapse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExpandCollapseBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        missingId:
        {
            // expand_collapse is checked first, so if both children are missing the message names
            // it and not expandable_text.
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

            // Casting the root is the last step, so a root that is not a LinearLayout throws
            // ClassCastException only after both children are found.
            return new ItemExpandCollapseBinding((LinearLayout) rootView, expandCollapse,
                    expandableText);
        }
        // id still holds the lookup that failed; its resource name, e.g.
        // com.elnonix.manga:id/expandable_text, completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_search_category_content2 layout, whose root is a LinearLayout, to its two
 * children: the ivCover image view and the tvName text view. Either inflate overload inflates the
 * layout and passes its root to bind. bind returns a holder once both children are found and
 * throws otherwise.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchCategoryContent2Binding implements ViewBinding {
    /**
     * Unlike the ConstraintLayout-rooted bindings nearby, this root is a LinearLayout, and getRoot
     * returns that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EventSimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvName;

    private ItemSearchCategoryContent2Binding(@NonNull LinearLayout rootView,
            @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchCategoryContent2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchCategoryContent2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when present, gives the root matching layout params. attachToRoot is false
        // so the call returns this item's root.
        View root = inflater.inflate(R.layout.item_search_category_content2, parent, false);
        // attachToParent true with a null parent would call addView on null, so callers pairing
        // them must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchCategoryContent2Binding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that child's resource id.
        missingId: {
            id = R.id.iv_cover;
            EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_name;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new ItemSearchCategoryContent2Binding((LinearLayout) rootView, ivCover, tvName);
        }
        // Example: a root lacking iv_cover fails before tv_name is checked, and iv_cover is the id
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

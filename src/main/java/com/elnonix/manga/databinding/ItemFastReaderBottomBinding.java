/*
 * Gives typed access to the item_fast_reader_bottom layout, a ConstraintLayout root holding an
 * ImageView and a CustomTextView. The inflate overloads create the tree and pass it to bind, which
 * finds both children by ID and throws if either is absent.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemFastReaderBottomBinding implements ViewBinding {

    /**
     * Returned by getRoot as a ConstraintLayout, narrowing ViewBinding's View so callers need no
     * cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final CustomTextView tvLabel;

    private ItemFastReaderBottomBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView ivArrow,
                                        @NonNull CustomTextView tvLabel) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFastReaderBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout parameters from its XML attributes until it
        // is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFastReaderBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Attach stays false so the call returns this layout's root; addView then attaches it,
        // which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_fast_reader_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFastReaderBottomBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        missingId:
        {
            // iv_arrow is checked first, so if both children are missing the message names
            // iv_arrow.
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type fails this cast with
            // ClassCastException once both children are found.
            return new ItemFastReaderBottomBinding((ConstraintLayout) rootView, ivArrow, tvLabel);
        }
        // id names the lookup that failed, turned into a readable name like
        // com.elnonix.manga:id/tv_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_premium_free_comics_more_bottom layout: a ConstraintLayout root with one
 * CustomTextView and two plain View children. inflate creates the tree and hands its root to bind,
 * which resolves tv_title, v_left_line and v_right_line in that order. The binding is constructed
 * only if all three are present, and the first one absent is named in a thrown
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

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumFreeComicsMoreBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Typed as plain View, so any widget class placed under v_left_line and v_right_line in the
     * layout satisfies bind.
     */
    @NonNull
    public final View vLeftLine;

    @NonNull
    public final View vRightLine;

    private ItemPremiumFreeComicsMoreBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView tvTitle, @NonNull View vLeftLine, @NonNull View vRightLine) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.vLeftLine = vLeftLine;
        this.vRightLine = vRightLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false applies parent's layout params to the root yet
        // returns the root itself. When attachToParent is true, the later addView needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_premium_free_comics_more_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreBottomBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_left_line;
            View vLeftLine = ViewBindings.findChildViewById(rootView, id);
            if (vLeftLine == null) {
                break missingId;
            }

            id = R.id.v_right_line;
            View vRightLine = ViewBindings.findChildViewById(rootView, id);
            if (vRightLine == null) {
                break missingId;
            }

            // Unchecked cast: a root other than a ConstraintLayout throws ClassCastException here,
            // even after all three children were found.
            return new ItemPremiumFreeComicsMoreBottomBinding((ConstraintLayout) rootView, tvTitle,
                    vLeftLine, vRightLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

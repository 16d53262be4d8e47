/*
 * Gives typed access to the count and title text views of the gem receive toast layout. inflate
 * builds the tree from R.layout.layout_toast_gems_receive and passes its root to bind, which finds
 * both children by id and fails if either is absent. Once built, the binding holds final
 * references, so callers can set the texts without further lookups.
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

public final class LayoutToastGemsReceiveBinding implements ViewBinding {
    /**
     * Top view of the layout, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView tvCount;

    @NonNull
    public final CustomTextView tvTitle;

    private LayoutToastGemsReceiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView tvCount, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastGemsReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, a null parent makes addView throw NullPointerException. With
     * false, parent may be null and the root is left unattached.
     */
    @NonNull
    public static LayoutToastGemsReceiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toast_gems_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastGemsReceiveBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.tv_count;
            CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException unless rootView is a ConstraintLayout.
            return new LayoutToastGemsReceiveBinding((ConstraintLayout) rootView, tvCount,
                    tvTitle);
        }
        // Reached only by break. If tv_count is missing, tv_title is never searched and the
        // message names tv_count.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

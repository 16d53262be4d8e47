/*
 * Gives typed access to the count and title text views of the accelerate card receive toast
 * layout, whose top view is a LinearLayout. inflate builds the tree from
 * R.layout.layout_toast_wait_accelerate_card_receive and hands the root to bind, which finds both
 * children by id once. A binding is created only when both are found, so its final fields are
 * never null.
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
import com.jalralin.libstyle.CustomTextView;

public final class LayoutToastWaitAccelerateCardReceiveBinding implements ViewBinding {
    /**
     * Top view of the layout, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView tvCount;

    @NonNull
    public final CustomTextView tvTitle;

    private LayoutToastWaitAccelerateCardReceiveBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView tvCount, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastWaitAccelerateCardReceiveBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only when attachToParent is false; otherwise addView on it throws
     * NullPointerException.
     */
    @NonNull
    public static LayoutToastWaitAccelerateCardReceiveBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toast_wait_accelerate_card_receive, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastWaitAccelerateCardReceiveBinding bind(@NonNull View rootView) {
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

            // Throws ClassCastException unless rootView is a LinearLayout.
            return new LayoutToastWaitAccelerateCardReceiveBinding((LinearLayout) rootView, tvCount,
                    tvTitle);
        }
        // Only reached by break, with id holding the lookup that failed; tv_count is checked
        // before tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

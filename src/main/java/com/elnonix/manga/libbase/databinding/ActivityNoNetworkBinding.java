/*
 * Gives typed access to the close image in the activity_no_network layout. The inflate overloads
 * create the tree and pass it to bind. bind checks that the one required child exists before
 * building the object.
 */
package com.elnonix.manga.libbase.databinding;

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

public final class ActivityNoNetworkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    private ActivityNoNetworkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own; the addView below does it when asked, and in that
        // case the parent must not be null.
        View root = inflater.inflate(R.layout.activity_no_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoNetworkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new ActivityNoNetworkBinding((ConstraintLayout) rootView, ivClose);
        }
        // With only one lookup, the reported name can only be iv_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

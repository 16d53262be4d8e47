/*
 * Binds the two images and the confirm text of the dialog_mall_guide layout to typed fields. The
 * inflate overloads create the views and delegate to bind. bind checks each required child in turn
 * before building the object. A missing child produces an exception naming its resource ID.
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
import com.jalralin.libstyle.CustomTextView;

public final class DialogMallGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ivCancel and ivTop are both ImageView, so a mix-up between their IDs would compile but bind
     * the wrong image.
     */
    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final CustomTextView tvConfirm;

    private DialogMallGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCancel, @NonNull ImageView ivTop,
            @NonNull CustomTextView tvConfirm) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.ivTop = ivTop;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMallGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMallGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own; when attachToParent is true the parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_mall_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMallGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The checks run in field order, so iv_cancel is reported before iv_top or tv_confirm
            // when more than one is absent.
            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new DialogMallGuideBinding((ConstraintLayout) rootView, ivCancel, ivTop,
                    tvConfirm);
        }
        // Only reached through a break, when id still holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

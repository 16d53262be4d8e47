/*
 * Gives typed access to the four text views of the dialog_failed_to_purchase layout. Callers
 * inflate through one of the inflate overloads or hand an existing tree to bind. bind resolves
 * each view by ID and either returns a complete binding or throws. The object keeps its references
 * unchanged for its lifetime.
 */
package com.elnonix.manga.libbase.databinding;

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

public final class DialogFailedToPurchaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All four fields share the CustomTextView type, so their IDs alone determine which view each
     * field receives.
     */
    @NonNull
    public final CustomTextView tvCancel;

    @NonNull
    public final CustomTextView tvConfirm;

    @NonNull
    public final CustomTextView tvInfo;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogFailedToPurchaseBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvConfirm,
            @NonNull CustomTextView tvInfo, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFailedToPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFailedToPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters for the root, but it is attached only by the
        // addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_failed_to_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFailedToPurchaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups go cancel, confirm, info, title; with tv_info and tv_title both missing, the
            // error reports tv_info.
            id = R.id.tv_cancel;
            CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_info;
            CustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast; the four children can sit at any
            // depth, because findChildViewById searches the whole tree under it.
            return new DialogFailedToPurchaseBinding((LinearLayout) rootView, tvCancel, tvConfirm,
                    tvInfo, tvTitle);
        }
        // The thrown message includes the full resource name, which tells a maintainer exactly
        // which ID the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_booklist layout, whose root must be a RelativeLayout: one EditText, one
 * SimpleDraweeView and four CustomTextView children. Both inflate methods end in bind. bind checks
 * each id in turn and throws a NullPointerException naming the first absent one; if none is
 * absent, it builds an instance whose fields are all non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class DialogBooklistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etDlgContent;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvCancel;

    @NonNull
    public final CustomTextView tvConfirm;

    @NonNull
    public final CustomTextView tvCount;

    @NonNull
    public final CustomTextView tvOk;

    /**
     * Private so that instances only come from bind, after every view has been found.
     */
    private DialogBooklistBinding(@NonNull RelativeLayout rootView, @NonNull EditText etDlgContent,
            @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvCancel,
            @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvCount,
            @NonNull CustomTextView tvOk) {
        this.rootView = rootView;
        this.etDlgContent = etDlgContent;
        this.ivCover = ivCover;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvCount = tvCount;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBooklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBooklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's root. A non-null
        // parent only supplies LayoutParams, and attaching happens below only when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_booklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBooklistBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Any break leaves the block with id set to the failing lookup. Because lookups run in
        // order, et_dlg_content is reported ahead of iv_cover when both are absent.
        missingId: {
            id = R.id.et_dlg_content;
            EditText etDlgContent = rootView.findViewById(R.id.et_dlg_content);
            if (etDlgContent == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            // The assignment casts the found view to SimpleDraweeView. A view of another class
            // under this id fails with a ClassCastException here, not with the
            // NullPointerException below.
            SimpleDraweeView ivCover = rootView.findViewById(R.id.iv_cover);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            CustomTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_count;
            CustomTextView tvCount = rootView.findViewById(R.id.tv_count);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            CustomTextView tvOk = rootView.findViewById(R.id.tv_ok);
            if (tvOk == null) {
                break missingId;
            }

            // This cast is where a root that is not a RelativeLayout fails, and it is only reached
            // after every child has been found.
            return new DialogBooklistBinding((RelativeLayout) rootView, etDlgContent, ivCover,
                    tvCancel, tvConfirm, tvCount, tvOk);
        }
        // The resource name in the message identifies which id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

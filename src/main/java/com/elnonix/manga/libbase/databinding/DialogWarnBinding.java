/*
 * Inflates or wraps the dialog_warn layout and exposes typed references to its nine required
 * children beneath a LinearLayout root. The children are two image views, a MaxHeightScrollView,
 * five text views, and a LinearLayout field named tvDlgHeader. Both inflate overloads end in bind,
 * which looks up each id below the root in a fixed order. bind throws a NullPointerException
 * naming the first id it cannot find, so a holder is returned only when every field can be filled.
 * getRoot hands the LinearLayout to whatever shows the dialog.
 */
package com.elnonix.manga.libbase.databinding;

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
import com.elnonix.manga.libbase.view.MaxHeightScrollView;
import com.jalralin.libstyle.CustomTextView;

public final class DialogWarnBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout, so a layout with another root type fails there
     * with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Declared as the project's MaxHeightScrollView, so the view under sl_content must be that
     * class or a subclass, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final MaxHeightScrollView slContent;

    @NonNull
    public final CustomTextView tvCancel;

    @NonNull
    public final CustomTextView tvConfirm;

    @NonNull
    public final CustomTextView tvDlgContent;

    /**
     * Despite its tv prefix, this field is typed LinearLayout, so the view with id tv_dlg_header
     * must be a LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout tvDlgHeader;

    @NonNull
    public final CustomTextView tvOk;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogWarnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivIcon, @NonNull MaxHeightScrollView slContent,
            @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvConfirm,
            @NonNull CustomTextView tvDlgContent, @NonNull LinearLayout tvDlgHeader,
            @NonNull CustomTextView tvOk, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.slContent = slContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvDlgContent = tvDlgContent;
        this.tvDlgHeader = tvDlgHeader;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the width and height on the root element are not applied during
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the call returns the layout root for bind; the parent,
        // if given, only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_warn, parent, false);
        // Passing true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWarnBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            // Nine lookups run in field order, and the first absent one ends the block; if
            // tv_cancel and tv_title are both absent, only tv_cancel is named.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.sl_content;
            MaxHeightScrollView slContent = ViewBindings.findChildViewById(rootView, id);
            if (slContent == null) {
                break missingId;
            }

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

            id = R.id.tv_dlg_content;
            CustomTextView tvDlgContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDlgContent == null) {
                break missingId;
            }

            id = R.id.tv_dlg_header;
            // The result is cast to LinearLayout on assignment, so a view of another class with
            // this id throws a ClassCastException rather than the missing-view exception.
            LinearLayout tvDlgHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvDlgHeader == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Cast succeeds only for a LinearLayout root, matching the declared type of rootView.
            return new DialogWarnBinding((LinearLayout) rootView, ivClose, ivIcon, slContent,
                    tvCancel, tvConfirm, tvDlgContent, tvDlgHeader, tvOk, tvTitle);
        }
        // Reached only by break, with id still set to the failed lookup; getResourceName expands
        // it into a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the dialog_receive_goods_success layout and gives typed access to three image views and
 * three text views under a ConstraintLayout root. Both inflate overloads inflate the layout and
 * call bind on the result, which can also bind a view that was inflated elsewhere. bind looks up
 * the six ids in a fixed order and stops at the first absent one, throwing a NullPointerException
 * that names it. A holder is constructed only after every lookup succeeds, so its public fields
 * are never null.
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

public final class DialogReceiveGoodsSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Image views ivBg, ivClose and ivIcon are all plain ImageView, so bind accepts any ImageView
     * subclass under their ids.
     */
    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvOk;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogReceiveGoodsSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
            @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvOk,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReceiveGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so layout params from the root element
        // of the XML are not applied yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReceiveGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout root; with
        // true, the inflater would return the parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.dialog_receive_goods_success, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReceiveGoodsSuccessBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_bg;
            // Lookups go iv_bg, iv_close, iv_icon, tv_label, tv_ok, tv_title; if iv_icon and tv_ok
            // are both absent, the message names only iv_icon.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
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

            // Cast fails with a ClassCastException if the layout root is not a ConstraintLayout.
            return new DialogReceiveGoodsSuccessBinding((ConstraintLayout) rootView, ivBg, ivClose,
                    ivIcon, tvLabel, tvOk, tvTitle);
        }
        // id holds the id of the lookup that broke out, and getResourceName turns it into a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the dialog_receive_exclusive_goods_success layout, or wraps an existing instance of it,
 * and exposes typed fields for a close icon, a Fresco SimpleDraweeView, and three text views. Each
 * inflate overload inflates the layout and forwards its root to bind. bind fetches each required
 * child in turn and fills the constructor only when none is absent, throwing a
 * NullPointerException that names the first absent id. getRoot returns the ConstraintLayout root
 * for use as dialog content.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogReceiveExclusiveGoodsSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Fresco drawee view rather than a plain ImageView, so image loading on it goes through
     * Fresco's drawee calls.
     */
    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvOk;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogReceiveExclusiveGoodsSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivCover,
            @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvOk,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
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
    public static DialogReceiveExclusiveGoodsSuccessBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the width and height on the layout's root element are not turned
        // into layout params at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReceiveExclusiveGoodsSuccessBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root instead of the parent; when
        // attaching is wanted, the parent is still passed here so it supplies the root's layout
        // params.
        View root = inflater.inflate(R.layout.dialog_receive_exclusive_goods_success, parent,
                false);
        // Attaching requires a non-null parent; with null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReceiveExclusiveGoodsSuccessBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            // The found view is cast to SimpleDraweeView on assignment, so a view of another class
            // under iv_cover throws a ClassCastException rather than taking the missing-id path.
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // Order matters only for reporting: with both tv_label and tv_ok absent, the message
            // names tv_label.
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

            // Cast requires the layout root to be a ConstraintLayout or a subclass.
            return new DialogReceiveExclusiveGoodsSuccessBinding((ConstraintLayout) rootView,
                    ivClose, ivCover, tvLabel, tvOk, tvTitle);
        }
        // id still holds the id that broke out, and getResourceName turns it into a readable name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps one inflated dialog layout whose root is a ConstraintLayout, giving typed fields for an
 * ImageView and two CustomTextView children. Callers either call inflate, which builds the view
 * tree from R.layout.dialog_originals_guide and hands it to bind, or call bind directly on a tree
 * they already have. bind looks up each child by id and either returns a filled instance or
 * throws, naming the first absent id. getRoot then returns the same root view that bind received.
 */
package com.elnonix.manga.databinding;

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

public final class DialogOriginalsGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final CustomTextView tvClose;

    @NonNull
    public final CustomTextView tvContent;

    private DialogOriginalsGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull CustomTextView tvClose, @NonNull CustomTextView tvContent) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOriginalsGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so nothing is attached and the root gets no LayoutParams from a
        // container; the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOriginalsGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, and attaching is left to the explicit addView below,
        // so parent must be non-null when attachToParent is true or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_originals_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOriginalsGuideBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_close;
            CustomTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a ConstraintLayout; any other root class
            // throws ClassCastException here.
            return new DialogOriginalsGuideBinding((ConstraintLayout) rootView, ivIcon, tvClose, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

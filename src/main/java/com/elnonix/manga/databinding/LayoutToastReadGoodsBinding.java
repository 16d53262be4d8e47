/*
 * Binds the read goods toast layout, whose LinearLayout top view holds one DrawableTextView title.
 * inflate creates the tree from R.layout.layout_toast_read_goods and passes the root to bind,
 * which looks up the title once and keeps it in a final field.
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
import com.elnonix.manga.libbase.view.DrawableTextView;

public final class LayoutToastReadGoodsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DrawableTextView tvTitle;

    private LayoutToastReadGoodsBinding(@NonNull LinearLayout rootView,
            @NonNull DrawableTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastReadGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static LayoutToastReadGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toast_read_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastReadGoodsBinding bind(@NonNull View rootView) {
        int id = R.id.tv_title;
        DrawableTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        // With a single child there is no labelled block. A missing title throws
        // NullPointerException carrying the resource name of R.id.tv_title.
        if (tvTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException unless rootView is a LinearLayout.
        return new LayoutToastReadGoodsBinding((LinearLayout) rootView, tvTitle);
    }
}

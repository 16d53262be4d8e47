/*
 * Binds the fast reader toolbar layout, whose top view is itself a Toolbar with no children to
 * look up. inflate builds the tree from R.layout.layout_toolbar_fast_reader and passes the root to
 * bind, which stores the same view as both rootView and toolbar.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class LayoutToolbarFastReaderBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private LayoutToolbarFastReaderBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarFastReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarFastReaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toolbar_fast_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarFastReaderBinding bind(@NonNull View rootView) {
        // Checked at runtime despite @NonNull, so a null view fails here with the message rootView
        // rather than at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException unless the root is a Toolbar; no id lookup is done.
        Toolbar toolbar = (Toolbar) rootView;

        return new LayoutToolbarFastReaderBinding((Toolbar) rootView, toolbar);
    }
}

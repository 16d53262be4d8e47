/*
 * Binds the reader toolbar layout, whose top view is itself a Toolbar. inflate creates it from
 * R.layout.layout_toolbar_reader and hands it to bind, which stores that one view twice, as
 * rootView and as toolbar. getRoot and the toolbar field therefore return the same object.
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

public final class LayoutToolbarReaderBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private LayoutToolbarReaderBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is called on it.
     */
    @NonNull
    public static LayoutToolbarReaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toolbar_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarReaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child search is needed here; the cast throws ClassCastException if rootView is not a
        // Toolbar.
        Toolbar toolbar = (Toolbar) rootView;

        return new LayoutToolbarReaderBinding((Toolbar) rootView, toolbar);
    }
}

/*
 * Binds the dark reader toolbar layout, whose top view is itself a Toolbar. inflate builds it from
 * R.layout.layout_toolbar_reader_dark and passes it to bind, which keeps that single view as both
 * rootView and toolbarDark. Either reference reaches the same object.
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

public final class LayoutToolbarReaderDarkBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbarDark;

    private LayoutToolbarReaderDarkBinding(@NonNull Toolbar rootView,
            @NonNull Toolbar toolbarDark) {
        this.rootView = rootView;
        this.toolbarDark = toolbarDark;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarReaderDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarReaderDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toolbar_reader_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarReaderDarkBinding bind(@NonNull View rootView) {
        // A null rootView fails here, before the cast, with a NullPointerException whose message
        // is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException unless rootView is a Toolbar; no id lookup is done.
        Toolbar toolbarDark = (Toolbar) rootView;

        return new LayoutToolbarReaderDarkBinding((Toolbar) rootView, toolbarDark);
    }
}

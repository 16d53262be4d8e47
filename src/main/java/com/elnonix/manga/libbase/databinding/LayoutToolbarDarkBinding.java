/*
 * Binds a layout with an AppBarLayout root that contains a Toolbar. The root is exposed both
 * through getRoot() and as appBar, while the toolbar is found by ID among the root's descendants.
 * Both inflate overloads end in bind, which has a single lookup, so the toolbar is the only child
 * that can trigger the missing-ID exception.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.R;

public final class LayoutToolbarDarkBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    private LayoutToolbarDarkBinding(@NonNull AppBarLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives matching layout params without a
        // double attach; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_toolbar_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarDarkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException before the missing-ID path is reached.
            AppBarLayout appBar = (AppBarLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new LayoutToolbarDarkBinding((AppBarLayout) rootView, appBar, toolbar);
        }
        // The only way here is a missing toolbar, so the name is the resource for R.id.toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps an inflated layout whose root is a LinearLayout and looks up no child views. inflate
 * builds the view tree and passes its root to bind, which casts that root, so getRoot returns the
 * same LinearLayout.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityPremiumFreeComicsMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityPremiumFreeComicsMoreBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityPremiumFreeComicsMoreBinding bind(@NonNull View rootView) {
        // The check is explicit because casting null to LinearLayout succeeds, which would produce
        // a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityPremiumFreeComicsMoreBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ActivityPremiumFreeComicsMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumFreeComicsMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, so passing true with a
        // null parent throws at addView.
        View root = inflater.inflate(2131492947, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

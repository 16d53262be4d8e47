/*
 * Binds the fragment_creator layout, which holds a tab layout, a divider view and a ViewPager2, to
 * four typed fields plus its ConstraintLayout root. The inflate methods build the tree and call
 * bind. bind resolves flTab, tlTitle, vLine and vpContainer in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTabLayout;

public final class FragmentCreatorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flTab;

    @NonNull
    public final EventTabLayout tlTitle;

    @NonNull
    public final View vLine;

    @NonNull
    public final ViewPager2 vpContainer;

    /**
     * Called only from bind, after all four lookups have succeeded.
     */
    private FragmentCreatorBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flTab, @NonNull EventTabLayout tlTitle, @NonNull View vLine,
            @NonNull ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.flTab = flTab;
        this.tlTitle = tlTitle;
        this.vLine = vLine;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, the root is then added to parent, which
        // must be non-null for that call.
        View root = inflater.inflate(R.layout.fragment_creator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreatorBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup jumps past the return to the error code below, with id left at the
        // missing view. For example, if fl_tab is found but tl_title is not, id holds
        // R.id.tl_title and vLine is never looked up.
        missingId: {
            id = R.id.fl_tab;
            FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
            if (flTab == null) {
                break missingId;
            }

            id = R.id.tl_title;
            EventTabLayout tlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tlTitle == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vp_container;
            ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException here, after all four children were found.
            return new FragmentCreatorBinding((ConstraintLayout) rootView, flTab, tlTitle, vLine,
                    vpContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

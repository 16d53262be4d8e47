/*
 * Binds the divider, tab strip and pager of the activity_tab_viewpager_white layout. The inflate
 * overloads create the view tree and pass it to bind. bind finds each child by ID and returns a
 * binding only when all three are present. The binding itself wires nothing together; linking the
 * TabLayout to the ViewPager2 is left to the caller.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;

public final class ActivityTabViewpagerWhiteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any kind of view carrying the line ID satisfies this field.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TabLayout tabTitle;

    @NonNull
    public final ViewPager2 vpContainer;

    private ActivityTabViewpagerWhiteBinding(@NonNull ConstraintLayout rootView,
            @NonNull View line, @NonNull TabLayout tabTitle, @NonNull ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.line = line;
        this.tabTitle = tabTitle;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTabViewpagerWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTabViewpagerWhiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation, so bind is handed the inflated root; the
        // addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tab_viewpager_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTabViewpagerWhiteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.line;
            // Because the target type is View, this lookup can only fail when the ID is absent,
            // never because of the view's type.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tab_title;
            TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            id = R.id.vp_container;
            ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; that is the only cast this bind depends on.
            return new ActivityTabViewpagerWhiteBinding((ConstraintLayout) rootView, line, tabTitle,
                    vpContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

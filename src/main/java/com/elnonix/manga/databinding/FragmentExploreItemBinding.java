/*
 * Binds the fragment_explore_item layout to typed references: it inflates the layout or takes a
 * root already inflated, looks up four required child views by id and holds them in final fields
 * next to the FrameLayout root. Both inflate overloads hand the new root to bind, which either
 * returns a binding with every field set or throws, so no caller gets a partly filled one.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.RecyclerViewInViewPager2;
import com.elnonix.manga.view.SwipeRefreshLayoutInViewPager2;

public final class FragmentExploreItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerViewInViewPager2 rvContainer;

    @NonNull
    public final SwipeRefreshLayoutInViewPager2 srlContainer;

    @NonNull
    public final View vHeader;

    @NonNull
    public final ViewStub vsError;

    /**
     * Private so instances come only from bind, after every lookup has succeeded.
     */
    private FragmentExploreItemBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerViewInViewPager2 rvContainer,
            @NonNull SwipeRefreshLayoutInViewPager2 srlContainer, @NonNull View vHeader,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.vHeader = vHeader;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExploreItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the root with no parent, so it gets no parent-generated layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExploreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take layout params generated by it, while false keeps it
        // detached until the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_explore_item, parent, false);
        // attachToParent true requires a non-null parent; with null, the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExploreItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.rv_container;
            RecyclerViewInViewPager2 rvContainer = rootView.findViewById(id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.srl_container;
            SwipeRefreshLayoutInViewPager2 srlContainer = rootView.findViewById(id);
            if (srlContainer == null) {
                break missingId;
            }

            id = R.id.v_header;
            View vHeader = rootView.findViewById(id);
            if (vHeader == null) {
                break missingId;
            }

            id = R.id.vs_error;
            // The field holds the stub itself, not whatever view it later inflates into.
            ViewStub vsError = rootView.findViewById(id);
            if (vsError == null) {
                break missingId;
            }

            // The cast needs the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentExploreItemBinding((FrameLayout) rootView, rvContainer,
                    srlContainer, vHeader, vsError);
        }
        // Reached only through a break, so id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

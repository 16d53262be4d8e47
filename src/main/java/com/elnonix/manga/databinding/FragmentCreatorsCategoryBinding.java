/*
 * Binds the fragment_creators_category layout to typed fields, including one nested binding for an
 * included filter layout. The inflate methods build the tree and pass its root to bind. bind looks
 * up each child id in field order and wraps the included layout through
 * LayoutCreatorCategoryFilterBinding.bind. It then builds the instance through the private
 * constructor. Any missing id ends in a NullPointerException naming it, so a returned binding has
 * every field set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTabLayout;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentCreatorsCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final ImageView ivMore;

    /**
     * Typed as a binding rather than a View, so the filter's inner views are reached through its
     * fields instead of further id lookups.
     */
    @NonNull
    public final LayoutCreatorCategoryFilterBinding layoutFilter;

    @NonNull
    public final EventTabLayout tlTitle;

    @NonNull
    public final CustomTextView tvSort;

    @NonNull
    public final View vLine;

    @NonNull
    public final ViewPager2 vpContainer;

    private FragmentCreatorsCategoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull FrameLayout flTitle, @NonNull ImageView ivMore,
            @NonNull LayoutCreatorCategoryFilterBinding layoutFilter,
            @NonNull EventTabLayout tlTitle, @NonNull CustomTextView tvSort, @NonNull View vLine,
            @NonNull ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.flTitle = flTitle;
        this.ivMore = ivMore;
        this.layoutFilter = layoutFilter;
        this.tlTitle = tlTitle;
        this.tvSort = tvSort;
        this.vLine = vLine;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatorsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreatorsCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is this layout's root; a
        // requested attach then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_creators_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreatorsCategoryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A lookup that fails breaks out here with id still naming the missing view, so views
        // listed after it are never looked up.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.fl_title;
            FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
            if (flTitle == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.layout_filter;
            // The included layout is first found as a plain View by the include's id; without it,
            // no nested binding can be built and bind breaks out like any other lookup.
            View layoutFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFilter == null) {
                break missingId;
            }
            // The nested bind runs between lookups, before tl_title is checked. If a later lookup
            // fails, this nested binding is discarded along with the rest, and only the missing id
            // is reported.
            LayoutCreatorCategoryFilterBinding binding__layoutFilter = LayoutCreatorCategoryFilterBinding.bind(layoutFilter);

            id = R.id.tl_title;
            EventTabLayout tlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tlTitle == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            CustomTextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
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

            // The layoutFilter slot receives the nested binding, not the raw included view found
            // above.
            return new FragmentCreatorsCategoryBinding((ConstraintLayout) rootView, appbar, flTitle,
                    ivMore, binding__layoutFilter, tlTitle, tvSort, vLine, vpContainer);
        }
        // Resolves the numeric id into its full resource name; for example, a missing tv_sort
        // gives a name of the form package:id/tv_sort in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

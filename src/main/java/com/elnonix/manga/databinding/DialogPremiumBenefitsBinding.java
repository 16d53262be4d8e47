/*
 * Holds typed references into a dialog layout with a ConstraintLayout root: an inner
 * ConstraintLayout, two ImageViews, a LinearLayout and a ViewPager2. inflate creates the tree from
 * R.layout.dialog_premium_benefits and optionally attaches it, then passes the root to bind. bind
 * locates each child by id in a set order and either returns an instance or throws
 * NullPointerException naming the first id not found. The private constructor assigns every field
 * once, and none of them changes afterwards.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;

public final class DialogPremiumBenefitsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView icTitle;

    @NonNull
    public final ImageView ivClose;

    /**
     * Bound as a LinearLayout, so bind throws ClassCastException if the view with id ll_indicator
     * is of another class.
     */
    @NonNull
    public final LinearLayout llIndicator;

    /**
     * The ViewPager2 is returned as found; this class sets no adapter on it, so a caller must
     * configure it before it shows pages.
     */
    @NonNull
    public final ViewPager2 vpContainer;

    private DialogPremiumBenefitsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ImageView icTitle, @NonNull ImageView ivClose,
            @NonNull LinearLayout llIndicator, @NonNull ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.icTitle = icTitle;
        this.ivClose = ivClose;
        this.llIndicator = llIndicator;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPremiumBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that leaves the root detached; the caller must add getRoot() to a
        // container or dialog.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPremiumBenefitsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_premium_benefits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPremiumBenefitsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A labeled block instead of nested ifs: each failed lookup breaks straight to the error
        // path below and skips the constructor call.
        missingId: {
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.ic_title;
            ImageView icTitle = ViewBindings.findChildViewById(rootView, id);
            if (icTitle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_indicator;
            LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llIndicator == null) {
                break missingId;
            }

            id = R.id.vp_container;
            ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }

            // Reached only if all five lookups succeeded; the root itself is cast, which throws
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new DialogPremiumBenefitsBinding((ConstraintLayout) rootView, clContent, icTitle, ivClose,
                    llIndicator, vpContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

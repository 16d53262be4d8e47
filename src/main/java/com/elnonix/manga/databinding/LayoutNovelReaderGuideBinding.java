/*
 * Gives typed access to layout_novel_reader_guide: a FrameLayout root holding another FrameLayout,
 * an ImageView, a CustomTextView and a plain View. Only the three-argument inflate exists, so
 * callers always choose the parent and whether to attach. Instead of a labeled block, bind nests
 * one null check per view. Any null falls through every enclosing if to the throw at the end, with
 * id left on the view that failed.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/** Binds R.layout.layout_novel_reader_guide, the novel reader's first-read guide. */
public final class LayoutNovelReaderGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout flGuide;
    @NonNull
    public final ImageView ivGuideHand;
    @NonNull
    public final CustomTextView tvGuideConfirm;
    /**
     * Typed as plain View, so a view of any class with id v_guide_mask satisfies bind.
     */
    @NonNull
    public final View vGuideMask;

    private LayoutNovelReaderGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGuide,
            @NonNull ImageView ivGuideHand, @NonNull CustomTextView tvGuideConfirm, @NonNull View vGuideMask) {
        this.rootView = rootView;
        this.flGuide = flGuide;
        this.ivGuideHand = ivGuideHand;
        this.tvGuideConfirm = tvGuideConfirm;
        this.vGuideMask = vGuideMask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This class has no one-argument overload; pass null and false to inflate without a parent.
     */
    @NonNull
    public static LayoutNovelReaderGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the guide's own root for bind, not
        // parent.
        View root = inflater.inflate(R.layout.layout_novel_reader_guide, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNovelReaderGuideBinding bind(@NonNull View rootView) {
        // id starts on fl_guide and is reassigned before each nested lookup. If fl_guide is absent
        // the message names fl_guide; if only v_guide_mask is absent it names v_guide_mask.
        int id = R.id.fl_guide;
        // findChildViewById skips the root, so flGuide is always a descendant, never the root
        // FrameLayout itself, even though both are FrameLayouts.
        FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
        if (flGuide != null) {
            id = R.id.iv_guide_hand;
            ImageView ivGuideHand = ViewBindings.findChildViewById(rootView, id);
            if (ivGuideHand != null) {
                id = R.id.tv_guide_confirm;
                CustomTextView tvGuideConfirm = ViewBindings.findChildViewById(rootView, id);
                if (tvGuideConfirm != null) {
                    id = R.id.v_guide_mask;
                    View vGuideMask = ViewBindings.findChildViewById(rootView, id);
                    if (vGuideMask != null) {
                        // The cast throws ClassCastException if rootView is not a FrameLayout.
                        return new LayoutNovelReaderGuideBinding((FrameLayout) rootView, flGuide, ivGuideHand,
                                tvGuideConfirm, vGuideMask);
                    }
                }
            }
        }
        // Reached from any failed check: no if has an else, so control drops out of the nesting to
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

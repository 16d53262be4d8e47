/*
 * Gives typed access to the gift guide layout's background image, background view and three
 * animation views for appear, disappear and jump. inflate builds the tree from
 * R.layout.layout_ticket_gift_guide and hands the root to bind, which looks up each child once by
 * id in a fixed order. The private constructor receives all six references together, so a binding
 * exists only when every child was found. Callers then read the final public fields instead of
 * searching the hierarchy again.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;

public final class LayoutTicketGiftGuideBinding implements ViewBinding {
    /**
     * The top view itself, returned by getRoot; the other fields are children found inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGiftGuideBg;

    @NonNull
    public final LottieAnimationView lvGiftGuideAppear;

    @NonNull
    public final LottieAnimationView lvGiftGuideDisappear;

    @NonNull
    public final LottieAnimationView lvGiftGuideJump;

    @NonNull
    public final View vGiftGuideBg;

    private LayoutTicketGiftGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivGiftGuideBg, @NonNull LottieAnimationView lvGiftGuideAppear,
            @NonNull LottieAnimationView lvGiftGuideDisappear,
            @NonNull LottieAnimationView lvGiftGuideJump, @NonNull View vGiftGuideBg) {
        this.rootView = rootView;
        this.ivGiftGuideBg = ivGiftGuideBg;
        this.lvGiftGuideAppear = lvGiftGuideAppear;
        this.lvGiftGuideDisappear = lvGiftGuideDisappear;
        this.lvGiftGuideJump = lvGiftGuideJump;
        this.vGiftGuideBg = vGiftGuideBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTicketGiftGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is called on it. The
     * inflater is always told not to attach, so the root handed to bind is the layout's own top
     * view and not parent.
     */
    @NonNull
    public static LayoutTicketGiftGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ticket_gift_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTicketGiftGuideBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.iv_gift_guide_bg;
            ImageView ivGiftGuideBg = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftGuideBg == null) {
                break missingId;
            }

            id = R.id.lv_gift_guide_appear;
            LottieAnimationView lvGiftGuideAppear = ViewBindings.findChildViewById(rootView, id);
            if (lvGiftGuideAppear == null) {
                break missingId;
            }

            id = R.id.lv_gift_guide_disappear;
            LottieAnimationView lvGiftGuideDisappear = ViewBindings.findChildViewById(rootView, id);
            if (lvGiftGuideDisappear == null) {
                break missingId;
            }

            id = R.id.lv_gift_guide_jump;
            LottieAnimationView lvGiftGuideJump = ViewBindings.findChildViewById(rootView, id);
            if (lvGiftGuideJump == null) {
                break missingId;
            }

            id = R.id.v_gift_guide_bg;
            View vGiftGuideBg = ViewBindings.findChildViewById(rootView, id);
            if (vGiftGuideBg == null) {
                break missingId;
            }

            // The cast throws ClassCastException when bind is given a view that is not a
            // ConstraintLayout.
            return new LayoutTicketGiftGuideBinding((ConstraintLayout) rootView, ivGiftGuideBg,
                    lvGiftGuideAppear, lvGiftGuideDisappear, lvGiftGuideJump, vGiftGuideBg);
        }
        // Only reached via break. For example, with lv_gift_guide_appear missing, id still holds
        // R.id.lv_gift_guide_appear, and getResourceName turns it into the full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

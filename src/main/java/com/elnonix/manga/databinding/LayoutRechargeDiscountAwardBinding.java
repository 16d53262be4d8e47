/*
 * Binds the recharge discount award layout. inflate builds the tree from
 * R.layout.layout_recharge_discount_award and passes its root to bind, which looks up five child
 * ids: three ImageViews, a LottieAnimationView and a CustomTextView. bind returns them together
 * with the ConstraintLayout root. If any id is missing, bind stops at the first one in its order
 * and throws a NullPointerException naming it, so no partly filled binding is ever returned.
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
import com.jalralin.libstyle.CustomTextView;

public final class LayoutRechargeDiscountAwardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivAward;
    @NonNull
    public final ImageView ivAwardLight;
    @NonNull
    public final ImageView ivTitleAward;
    /**
     * Must be the Lottie library's view class under lav_upgrade_lottie; another class fails the
     * cast when bind assigns it.
     */
    @NonNull
    public final LottieAnimationView lavUpgradeLottie;
    @NonNull
    public final CustomTextView tvTap;

    /**
     * Reached only from bind, once all five lookups have succeeded.
     */
    private LayoutRechargeDiscountAwardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAward, @NonNull ImageView ivAwardLight, @NonNull ImageView ivTitleAward, @NonNull LottieAnimationView lavUpgradeLottie, @NonNull CustomTextView tvTap) {
        this.rootView = rootView;
        this.ivAward = ivAward;
        this.ivAwardLight = ivAwardLight;
        this.ivTitleAward = ivTitleAward;
        this.lavUpgradeLottie = lavUpgradeLottie;
        this.tvTap = tvTap;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRechargeDiscountAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRechargeDiscountAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, not parent;
        // attaching happens on the next lines.
        View root = inflater.inflate(R.layout.layout_recharge_discount_award, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRechargeDiscountAwardBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id still in "id".
        int id;
        // The order of the five checks decides which id is reported when more than one is missing.
        missingId: {
            id = R.id.iv_award;
            // The typed assignment casts the found view, so a view of the wrong class under
            // iv_award throws ClassCastException rather than breaking out.
            ImageView ivAward = ViewBindings.findChildViewById(rootView, id);
            if (ivAward == null) {
                break missingId;
            }

            id = R.id.iv_award_light;
            ImageView ivAwardLight = ViewBindings.findChildViewById(rootView, id);
            if (ivAwardLight == null) {
                break missingId;
            }

            id = R.id.iv_title_award;
            ImageView ivTitleAward = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleAward == null) {
                break missingId;
            }

            id = R.id.lav_upgrade_lottie;
            LottieAnimationView lavUpgradeLottie = ViewBindings.findChildViewById(rootView, id);
            if (lavUpgradeLottie == null) {
                break missingId;
            }

            id = R.id.tv_tap;
            CustomTextView tvTap = ViewBindings.findChildViewById(rootView, id);
            if (tvTap == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all five lookups. A root of another type
            // therefore throws ClassCastException only when every child is present.
            return new LayoutRechargeDiscountAwardBinding((ConstraintLayout) rootView, ivAward,
                    ivAwardLight, ivTitleAward, lavUpgradeLottie, tvTap);
        }
        // For a missing tv_tap this yields "com.elnonix.manga:id/tv_tap", and the
        // NullPointerException message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the recharge discount B activity layout, whose root is a NestedScrollView. inflate builds
 * the tree from R.layout.layout_recharge_discount_b_activity and hands its root to bind. bind
 * looks up sixteen child ids in a fixed order: three ConstraintLayouts, four ImageViews, seven
 * CustomTextViews and two plain Views. It passes them with the root to the private constructor.
 * The first id not found ends the lookups and is named in a NullPointerException, so callers get
 * either a fully filled binding or an exception. getRoot returns the scroll view, which the caller
 * attaches or displays.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutRechargeDiscountBActivityBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    /**
     * The three ConstraintLayout fields need views of exactly that type in the layout, or bind
     * throws ClassCastException when assigning them.
     */
    @NonNull
    public final ConstraintLayout clGemsDiscount;
    @NonNull
    public final ConstraintLayout clPremiumDiscount;
    @NonNull
    public final ConstraintLayout clTitle;
    @NonNull
    public final ImageView ivCloseLottery;
    @NonNull
    public final ImageView ivGemsDiscount;
    @NonNull
    public final ImageView ivPremiumDiscount;
    @NonNull
    public final ImageView ivTitle;
    @NonNull
    public final CustomTextView tvExpireLottery;
    @NonNull
    public final CustomTextView tvGemsCount;
    @NonNull
    public final CustomTextView tvPremiumCount;
    @NonNull
    public final CustomTextView tvRules;
    @NonNull
    public final CustomTextView tvRulesContent;
    @NonNull
    public final CustomTextView tvTime;
    @NonNull
    public final CustomTextView tvTips;
    /**
     * vPremium and vBottom are plain Views, so any view class under v_premium or v_bottom is
     * accepted.
     */
    @NonNull
    public final View vPremium;
    @NonNull
    public final View vBottom;

    /**
     * Only bind calls this, after all sixteen children have been found.
     */
    private LayoutRechargeDiscountBActivityBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout clGemsDiscount, @NonNull ConstraintLayout clPremiumDiscount, @NonNull ConstraintLayout clTitle, @NonNull ImageView ivCloseLottery, @NonNull ImageView ivGemsDiscount, @NonNull ImageView ivPremiumDiscount, @NonNull ImageView ivTitle, @NonNull CustomTextView tvExpireLottery, @NonNull CustomTextView tvGemsCount, @NonNull CustomTextView tvPremiumCount, @NonNull CustomTextView tvRules, @NonNull CustomTextView tvRulesContent, @NonNull CustomTextView tvTime, @NonNull CustomTextView tvTips, @NonNull View vPremium, @NonNull View vBottom) {
        this.rootView = rootView;
        this.clGemsDiscount = clGemsDiscount;
        this.clPremiumDiscount = clPremiumDiscount;
        this.clTitle = clTitle;
        this.ivCloseLottery = ivCloseLottery;
        this.ivGemsDiscount = ivGemsDiscount;
        this.ivPremiumDiscount = ivPremiumDiscount;
        this.ivTitle = ivTitle;
        this.tvExpireLottery = tvExpireLottery;
        this.tvGemsCount = tvGemsCount;
        this.tvPremiumCount = tvPremiumCount;
        this.tvRules = tvRules;
        this.tvRulesContent = tvRulesContent;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.vPremium = vPremium;
        this.vBottom = vBottom;
    }

    /**
     * Returns the NestedScrollView root itself, not one of its children; every other field lies
     * somewhere beneath it.
     */
    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRechargeDiscountBActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false leave the root detached, with no LayoutParams from a container
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRechargeDiscountBActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, which bind needs; a
        // non-null parent only shapes that root's LayoutParams.
        View root = inflater.inflate(R.layout.layout_recharge_discount_b_activity, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, as addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRechargeDiscountBActivityBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id still in "id".
        int id;
        // The lookups follow the field order from cl_gems_discount to v_bottom. When several ids
        // are missing, only the first of them in this order is reported.
        missingId: {
            id = R.id.cl_gems_discount;
            // Assigning to the typed local casts the found view, so a view of another class under
            // this id throws ClassCastException instead of reaching the missing-id path.
            ConstraintLayout clGemsDiscount = ViewBindings.findChildViewById(rootView, id);
            if (clGemsDiscount == null) {
                break missingId;
            }

            id = R.id.cl_premium_discount;
            ConstraintLayout clPremiumDiscount = ViewBindings.findChildViewById(rootView, id);
            if (clPremiumDiscount == null) {
                break missingId;
            }

            id = R.id.cl_title;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_close_lottery;
            ImageView ivCloseLottery = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseLottery == null) {
                break missingId;
            }

            id = R.id.iv_gems_discount;
            ImageView ivGemsDiscount = ViewBindings.findChildViewById(rootView, id);
            if (ivGemsDiscount == null) {
                break missingId;
            }

            id = R.id.iv_premium_discount;
            ImageView ivPremiumDiscount = ViewBindings.findChildViewById(rootView, id);
            if (ivPremiumDiscount == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            // The seven CustomTextView ids from tv_expire_lottery to tv_tips are each checked the
            // same way. Each must exist and be of that class, or bind ends with the matching
            // exception.
            id = R.id.tv_expire_lottery;
            CustomTextView tvExpireLottery = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireLottery == null) {
                break missingId;
            }

            id = R.id.tv_gems_count;
            CustomTextView tvGemsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsCount == null) {
                break missingId;
            }

            id = R.id.tv_premium_count;
            CustomTextView tvPremiumCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumCount == null) {
                break missingId;
            }

            id = R.id.tv_rules;
            CustomTextView tvRules = ViewBindings.findChildViewById(rootView, id);
            if (tvRules == null) {
                break missingId;
            }

            id = R.id.tv_rules_content;
            CustomTextView tvRulesContent = ViewBindings.findChildViewById(rootView, id);
            if (tvRulesContent == null) {
                break missingId;
            }

            id = R.id.tv_time;
            CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.v_premium;
            // Plain View locals accept whatever view is found, so these last two checks fail only
            // when the id is absent.
            View vPremium = ViewBindings.findChildViewById(rootView, id);
            if (vPremium == null) {
                break missingId;
            }

            // v_bottom is the final lookup. Passing it means all sixteen children exist and the
            // constructor receives no null argument.
            id = R.id.v_bottom;
            View vBottom = ViewBindings.findChildViewById(rootView, id);
            if (vBottom == null) {
                break missingId;
            }

            // The root is cast only here, after every child is found. A root of the wrong type
            // therefore throws ClassCastException only when all sixteen ids exist beneath it.
            return new LayoutRechargeDiscountBActivityBinding((NestedScrollView) rootView,
                    clGemsDiscount, clPremiumDiscount, clTitle, ivCloseLottery, ivGemsDiscount,
                    ivPremiumDiscount, ivTitle, tvExpireLottery, tvGemsCount, tvPremiumCount,
                    tvRules, tvRulesContent, tvTime, tvTips, vPremium, vBottom);
        }
        // id still holds the child that was not found. Its name, e.g.
        // "com.elnonix.manga:id/v_premium", goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        // The binding is never built on this path, so no view fields are set when the exception
        // propagates to the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

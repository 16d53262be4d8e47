/*
 * Binds the dialog_daily_sign_reward layout: inflate creates the view tree, and bind checks for
 * eleven children by id. Only when all eleven are found does it build an immutable holder that
 * pairs them with the ConstraintLayout root. Callers use the public final fields and getRoot.
 * Binding either returns a complete instance or throws, naming the first id in lookup order that
 * is absent.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogDailySignRewardBinding implements ViewBinding {
    /**
     * Not public; getRoot hands it out with the ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * A Fresco SimpleDraweeView. Fresco must be initialized before this layout is inflated, or
     * creating the view fails; loading an image into it is left to the caller.
     */
    @NonNull
    public final SimpleDraweeView ivGoods;

    /**
     * Shares its id name with the daily-sign layout but is resolved only within this root, so the
     * two never collide.
     */
    @NonNull
    public final ConstraintLayout llContent;

    @NonNull
    public final View rlTopBg;

    @NonNull
    public final CustomTextView tvBtn;

    @NonNull
    public final CustomTextView tvGoodsContent;

    @NonNull
    public final CustomTextView tvGoodsTitle;

    @NonNull
    public final CustomTextView tvTimeLeft;

    @NonNull
    public final CustomTextView tvTips;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final View vLine;

    private DialogDailySignRewardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivGoods,
            @NonNull ConstraintLayout llContent, @NonNull View rlTopBg,
            @NonNull CustomTextView tvBtn, @NonNull CustomTextView tvGoodsContent,
            @NonNull CustomTextView tvGoodsTitle, @NonNull CustomTextView tvTimeLeft,
            @NonNull CustomTextView tvTips, @NonNull CustomTextView tvTitle, @NonNull View vLine) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivGoods = ivGoods;
        this.llContent = llContent;
        this.rlTopBg = rlTopBg;
        this.tvBtn = tvBtn;
        this.tvGoodsContent = tvGoodsContent;
        this.tvGoodsTitle = tvGoodsTitle;
        this.tvTimeLeft = tvTimeLeft;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDailySignRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout_* attributes get no layout params to
        // apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDailySignRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false is always passed to the inflater, and attaching happens only
        // through addView below. That call throws a NullPointerException if attachToParent is true
        // and parent is null.
        View root = inflater.inflate(R.layout.dialog_daily_sign_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDailySignRewardBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The labelled block runs the lookups in a fixed order, and each one sets id first, so a
        // break leaves id on the view that is missing. Example: if tv_tips alone is absent, the
        // eight views before it resolve, id becomes R.id.tv_tips, and the thrown message carries
        // the resource name of tv_tips.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_goods;
            // The lookup is typed by assignment; a view of a different class at iv_goods would
            // fail with ClassCastException rather than take the missing-view path.
            SimpleDraweeView ivGoods = ViewBindings.findChildViewById(rootView, id);
            if (ivGoods == null) {
                break missingId;
            }

            id = R.id.ll_content;
            ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.rl_top_bg;
            View rlTopBg = ViewBindings.findChildViewById(rootView, id);
            if (rlTopBg == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            CustomTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_goods_content;
            CustomTextView tvGoodsContent = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsContent == null) {
                break missingId;
            }

            id = R.id.tv_goods_title;
            CustomTextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsTitle == null) {
                break missingId;
            }

            id = R.id.tv_time_left;
            CustomTextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeLeft == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout makes that root type a precondition; another
            // type throws ClassCastException here.
            return new DialogDailySignRewardBinding((ConstraintLayout) rootView, ivClose, ivGoods,
                    llContent, rlTopBg, tvBtn, tvGoodsContent, tvGoodsTitle, tvTimeLeft, tvTips,
                    tvTitle, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

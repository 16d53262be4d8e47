/*
 * Binds the dialog_daily_task layout, whose root is a RelativeLayout. Inflate creates the tree,
 * then bind looks up fourteen children by id, one after another, and builds the holder only if
 * none is missing. Otherwise it throws, naming the first absent id. The instance keeps final
 * references and no other state, so showing pgLoading, reading cbWarnShow and handling btnReward
 * clicks are all up to the code using it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogDailyTaskBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as RelativeLayout, unlike the ConstraintLayout roots
     * of the other dialogs.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A LinearLayout, not a Button, so click handling must be set on this container.
     */
    @NonNull
    public final LinearLayout btnReward;

    /**
     * An AppCompatCheckBox; its checked state is read and written on the view itself, since the
     * binding stores no copy.
     */
    @NonNull
    public final AppCompatCheckBox cbWarnShow;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCoin;

    @NonNull
    public final ImageView ivCoinBg;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llReward;

    /**
     * Declared as plain View, so the layout may put any view class at ll_reward_empty.
     */
    @NonNull
    public final View llRewardEmpty;

    @NonNull
    public final LinearLayout llRewardSplit;

    /**
     * Whatever visibility the layout gives it is left unchanged here; showing or hiding it is the
     * caller's job.
     */
    @NonNull
    public final ProgressBar pgLoading;

    @NonNull
    public final CustomTextView tvCoins;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvMulti;

    private DialogDailyTaskBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout btnReward, @NonNull AppCompatCheckBox cbWarnShow,
            @NonNull ImageView ivClose, @NonNull ImageView ivCoin, @NonNull ImageView ivCoinBg,
            @NonNull ImageView ivVideo, @NonNull LinearLayout llContent,
            @NonNull LinearLayout llReward, @NonNull View llRewardEmpty,
            @NonNull LinearLayout llRewardSplit, @NonNull ProgressBar pgLoading,
            @NonNull CustomTextView tvCoins, @NonNull CustomTextView tvLabel,
            @NonNull CustomTextView tvMulti) {
        this.rootView = rootView;
        this.btnReward = btnReward;
        this.cbWarnShow = cbWarnShow;
        this.ivClose = ivClose;
        this.ivCoin = ivCoin;
        this.ivCoinBg = ivCoinBg;
        this.ivVideo = ivVideo;
        this.llContent = llContent;
        this.llReward = llReward;
        this.llRewardEmpty = llRewardEmpty;
        this.llRewardSplit = llRewardSplit;
        this.pgLoading = pgLoading;
        this.tvCoins = tvCoins;
        this.tvLabel = tvLabel;
        this.tvMulti = tvMulti;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout_* attributes on the RelativeLayout root have no layout
        // params to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_daily_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDailyTaskBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is assigned before each of the fourteen lookups, so whichever check breaks out leaves
        // id pointing at that view. Example: if btn_reward through ll_reward resolve but
        // ll_reward_empty does not, id is R.id.ll_reward_empty, and its resource name ends up in
        // the exception text.
        missingId: {
            id = R.id.btn_reward;
            LinearLayout btnReward = ViewBindings.findChildViewById(rootView, id);
            if (btnReward == null) {
                break missingId;
            }

            id = R.id.cb_warn_show;
            // Each lookup's type comes from the variable it is assigned to. A view of another
            // class at cb_warn_show gives a ClassCastException, not the missing-view message.
            AppCompatCheckBox cbWarnShow = ViewBindings.findChildViewById(rootView, id);
            if (cbWarnShow == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_coin;
            ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) {
                break missingId;
            }

            id = R.id.iv_coin_bg;
            ImageView ivCoinBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCoinBg == null) {
                break missingId;
            }

            id = R.id.iv_video;
            ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_reward;
            LinearLayout llReward = ViewBindings.findChildViewById(rootView, id);
            if (llReward == null) {
                break missingId;
            }

            id = R.id.ll_reward_empty;
            View llRewardEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llRewardEmpty == null) {
                break missingId;
            }

            id = R.id.ll_reward_split;
            LinearLayout llRewardSplit = ViewBindings.findChildViewById(rootView, id);
            if (llRewardSplit == null) {
                break missingId;
            }

            id = R.id.pg_loading;
            ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
            if (pgLoading == null) {
                break missingId;
            }

            id = R.id.tv_coins;
            CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_multi;
            CustomTextView tvMulti = ViewBindings.findChildViewById(rootView, id);
            if (tvMulti == null) {
                break missingId;
            }

            // The root must really be a RelativeLayout; any other type throws ClassCastException
            // at this cast.
            return new DialogDailyTaskBinding((RelativeLayout) rootView, btnReward, cbWarnShow,
                    ivClose, ivCoin, ivCoinBg, ivVideo, llContent, llReward, llRewardEmpty,
                    llRewardSplit, pgLoading, tvCoins, tvLabel, tvMulti);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

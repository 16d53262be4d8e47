/*
 * Gives typed access to the task toast layout: a coin image, its background image, a coins text
 * and a title text inside a LinearLayout top view. inflate builds the tree from
 * R.layout.layout_toast_task and hands its root to bind. bind finds the four children by id in a
 * fixed order and builds the binding only when all are present, so the public fields of a returned
 * binding are never null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutToastTaskBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCoin;

    @NonNull
    public final ImageView ivCoinBg;

    @NonNull
    public final CustomTextView tvCoins;

    @NonNull
    public final CustomTextView tvTitle;

    private LayoutToastTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoin,
            @NonNull ImageView ivCoinBg, @NonNull CustomTextView tvCoins,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivCoin = ivCoin;
        this.ivCoinBg = ivCoinBg;
        this.tvCoins = tvCoins;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself. When attachToParent is true, the root is added
     * to parent afterwards, which requires parent to be non-null.
     */
    @NonNull
    public static LayoutToastTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toast_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastTaskBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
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

            id = R.id.tv_coins;
            CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout, for example when a
            // child view is passed instead of the layout's top view.
            return new LayoutToastTaskBinding((LinearLayout) rootView, ivCoin, ivCoinBg, tvCoins,
                    tvTitle);
        }
        // Only reached via break. Because lookups run in the order iv_coin, iv_coin_bg, tv_coins,
        // tv_title, the message names the first one absent in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Turns the limited-box success dialog layout into a binding with a ConstraintLayout root, a close
 * image, a Lottie view and two CustomTextViews. Both inflate overloads lead to bind, which checks
 * the four children in a fixed order through nested null tests. It returns only when all four are
 * present. Any absence falls through to a single NullPointerException naming the id that failed.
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

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/** Binding of dialog_get_limit_box_success (the limited-time box's success popup). */
public final class DialogGetLimitBoxSuccessBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView ivClose;
    @NonNull public final LottieAnimationView lvLimitBox;
    @NonNull public final CustomTextView tvAd;
    @NonNull public final CustomTextView tvCoin;

    private DialogGetLimitBoxSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                            @NonNull LottieAnimationView lvLimitBox, @NonNull CustomTextView tvAd,
                                            @NonNull CustomTextView tvCoin) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.lvLimitBox = lvLimitBox;
        this.tvAd = tvAd;
        this.tvCoin = tvCoin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGetLimitBoxSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGetLimitBoxSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The layout is inflated without attaching, so the result is the layout root even when a
        // parent is given; the parent then only provides layout params.
        View root = inflater.inflate(R.layout.dialog_get_limit_box_success, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGetLimitBoxSuccessBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when the nesting falls through it holds the first
        // id not found. For example, if lv_limit_box is missing, tv_ad and tv_coin are never
        // searched.
        int id = R.id.iv_close;
        // View.findViewById checks rootView itself as well as its descendants.
        ImageView ivClose = rootView.findViewById(id);
        if (ivClose != null) {
            id = R.id.lv_limit_box;
            LottieAnimationView lvLimitBox = rootView.findViewById(id);
            if (lvLimitBox != null) {
                id = R.id.tv_ad;
                CustomTextView tvAd = rootView.findViewById(id);
                if (tvAd != null) {
                    id = R.id.tv_coin;
                    CustomTextView tvCoin = rootView.findViewById(id);
                    if (tvCoin != null) {
                        return new DialogGetLimitBoxSuccessBinding((ConstraintLayout) rootView, ivClose, lvLimitBox, tvAd, tvCoin);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the act_regress_recharge root, a FrameLayout, without looking up any child views. bind
 * only checks for null and casts, and inflate creates the layout unattached, optionally adds it to
 * the parent and calls bind.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

/**
 * Binds act_regress_recharge: the returning-user recharge page is only a host for the purchase
 * flow and its progress and retry dialogs, so the root holds no child views.
 */
public final class ActRegressRechargeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActRegressRechargeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActRegressRechargeBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView, before the cast. A
        // root that is not a FrameLayout throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActRegressRechargeBinding((FrameLayout) rootView);
    }

    @NonNull
    public static ActRegressRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActRegressRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the root itself, not the parent, is passed to bind.
        View root = inflater.inflate(R.layout.act_regress_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

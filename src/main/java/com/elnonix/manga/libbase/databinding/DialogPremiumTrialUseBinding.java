/*
 * Builds a holder for the dialog_premium_trial_use layout with typed references to a close icon, a
 * LinearLayout, and two text views. Either inflate overload inflates the layout and passes its
 * root to bind; bind may also be called directly on a view that was inflated elsewhere. bind
 * checks that every expected child exists before the constructor runs, so a holder that is
 * returned never has a null field.
 */
package com.elnonix.manga.libbase.databinding;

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

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogPremiumTrialUseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llBenefits;

    @NonNull
    public final CustomTextView tvConfirm;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogPremiumTrialUseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llBenefits,
            @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llBenefits = llBenefits;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPremiumTrialUseBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent; layout params from the root element of the XML are
        // not applied, because the inflater has no parent to generate them from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPremiumTrialUseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value, so bind receives the layout
        // root and not the parent; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.dialog_premium_trial_use, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPremiumTrialUseBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_benefits;
            // findChildViewById is generic, so if the view with this id is not a LinearLayout, the
            // assignment throws a ClassCastException instead of breaking to the missing-id path.
            LinearLayout llBenefits = ViewBindings.findChildViewById(rootView, id);
            if (llBenefits == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Cast succeeds only when the layout's root element is a ConstraintLayout or a
            // subclass.
            return new DialogPremiumTrialUseBinding((ConstraintLayout) rootView, ivClose,
                    llBenefits, tvConfirm, tvTitle);
        }
        // id holds whichever lookup broke out first, so the message names that single view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds five required views of act_premium_pay_dialog, found once and stored in final fields.
 * inflate produces the root unattached, optionally adds it to the parent, and passes it to bind.
 * bind searches iv_close, rv_container, tv_sub, tv_sub_label and vs_error in that order. It either
 * returns the binding or throws NullPointerException naming the first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds the views of act_premium_pay_dialog (the Premium purchase sheet), all required: the plan
 * list, the label above the subscribe button, the button, the close icon and the error stub.
 */
public final class ActPremiumPayDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final CustomTextView tvSub;

    @NonNull
    public final CustomTextView tvSubLabel;

    @NonNull
    public final ViewStub vsError;

    /**
     * tvSub and tvSubLabel share the CustomTextView type, so the compiler cannot catch them being
     * swapped. bind must pass them in the order tvSub, tvSubLabel.
     */
    private ActPremiumPayDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvSub,
            @NonNull CustomTextView tvSubLabel, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvContainer = rvContainer;
        this.tvSub = tvSub;
        this.tvSubLabel = tvSubLabel;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPremiumPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPremiumPayDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the root itself; the parent only
        // contributes LayoutParams.
        View root = inflater.inflate(R.layout.act_premium_pay_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPremiumPayDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // findChildViewById skips the root and searches below it, so an id carried by the root
        // view itself would count as missing.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.tv_sub;
            CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            id = R.id.tv_sub_label;
            CustomTextView tvSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSubLabel == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Construction happens only after all five lookups. The ConstraintLayout cast sits
            // here, so a root of another type fails with ClassCastException, not with the
            // missing-view message.
            return new ActPremiumPayDialogBinding((ConstraintLayout) rootView, ivClose, rvContainer, tvSub,
                    tvSubLabel, vsError);
        }
        // If tv_sub is present but tv_sub_label is not, the stored id is R.id.tv_sub_label and the
        // message ends in id/tv_sub_label; vs_error is not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Collects the five required child views of act_premium_channel_pay_dialog into final fields.
 * inflate creates the layout without attaching it and hands the root to bind. bind looks up
 * close_view, notice_flipper, rv_container, pay_button and vs_error in that order. The first one
 * absent ends the search with a NullPointerException naming its resource, so a binding exists only
 * when all five were found under the root.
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
import com.elnonix.manga.view.CustomViewFlipper;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds the views of act_premium_channel_pay_dialog (the Premium channel's purchase sheet), all
 * required: the close icon, the notice flipper, the plan list, the pay button and the error stub.
 */
public final class ActPremiumChannelPayDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final CustomViewFlipper noticeFlipper;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final CustomTextView payButton;

    /**
     * Refers to the stub, not to what it inflates. Once the stub has been inflated it has no
     * parent, and this field no longer points into the visible hierarchy.
     */
    @NonNull
    public final ViewStub vsError;

    private ActPremiumChannelPayDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeView,
            @NonNull CustomViewFlipper noticeFlipper, @NonNull RecyclerView rvContainer,
            @NonNull CustomTextView payButton, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.noticeFlipper = noticeFlipper;
        this.rvContainer = rvContainer;
        this.payButton = payButton;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPremiumChannelPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPremiumChannelPayDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the parent build the root's
        // LayoutParams. The root itself, not the parent, must reach bind, which is why attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.act_premium_channel_pay_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPremiumChannelPayDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break id still names the view
        // that came back null. findChildViewById checks only the root's descendants.
        missingId: {
            id = R.id.close_view;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) break missingId;
            id = R.id.notice_flipper;
            CustomViewFlipper noticeFlipper = ViewBindings.findChildViewById(rootView, id);
            if (noticeFlipper == null) break missingId;
            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) break missingId;
            id = R.id.pay_button;
            CustomTextView payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) break missingId;
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) break missingId;
            // Every required view was found. The root is cast only now, so a non-ConstraintLayout
            // root surfaces as ClassCastException rather than as a missing-id error.
            return new ActPremiumChannelPayDialogBinding((ConstraintLayout) rootView, closeView, noticeFlipper,
                    rvContainer, payButton, vsError);
        }
        // Example: without R.id.pay_button, the break at that lookup leaves id on pay_button,
        // vs_error is never searched, and the message ends in id/pay_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds activity_ticket_fragment to typed fields. inflate builds R.layout.activity_ticket_fragment
 * and passes its root to bind, which resolves the divider, the rl_consumed container, the list,
 * the refresh layout, two text views and the error stub by ID. A fully resolved set goes to the
 * private constructor; the first absent ID ends the lookups and is reported in a
 * NullPointerException.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Callers reach the views directly through the public final fields. A binding exists only after
 * bind has found every one of them, so none needs a null check.
 */
public final class ActivityTicketFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final RelativeLayout rlConsumed;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final CustomTextView tvCombine;

    @NonNull
    public final CustomTextView tvTicketFragment;

    /**
     * Once ViewStub.inflate has swapped the stub for its layout, this field points to a detached
     * stub, and a second inflate through it throws IllegalStateException.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * tvCombine and tvTicketFragment are both CustomTextView, so bind's argument order must match
     * this list exactly; swapping them would still compile.
     */
    private ActivityTicketFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull RelativeLayout rlConsumed, @NonNull RecyclerView rvContainer,
            @NonNull SmartRefreshLayout srlContainer, @NonNull CustomTextView tvCombine,
            @NonNull CustomTextView tvTicketFragment, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.line = line;
        this.rlConsumed = rlConsumed;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.tvCombine = tvCombine;
        this.tvTicketFragment = tvTicketFragment;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTicketFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false keeps root as the layout's own top view for bind; parent,
        // when given, only shapes the LayoutParams, and attaching it below requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.activity_ticket_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTicketFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; leaves the block with the ID of the first missing one.
        int id;
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // rl_consumed is read as a RelativeLayout. If the layout declares another view class
            // under that ID, the assignment throws ClassCastException instead of the missing-view
            // exception.
            id = R.id.rl_consumed;
            RelativeLayout rlConsumed = ViewBindings.findChildViewById(rootView, id);
            if (rlConsumed == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.srl_container;
            SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
            if (srlContainer == null) {
                break missingId;
            }

            id = R.id.tv_combine;
            CustomTextView tvCombine = ViewBindings.findChildViewById(rootView, id);
            if (tvCombine == null) {
                break missingId;
            }

            id = R.id.tv_ticket_fragment;
            CustomTextView tvTicketFragment = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketFragment == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            return new ActivityTicketFragmentBinding((ConstraintLayout) rootView, line, rlConsumed,
                    rvContainer, srlContainer, tvCombine, tvTicketFragment, vsError);
        }
        // Only the first missing ID is named, because later views were never looked up; adding one
        // absent view to the layout can expose the next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

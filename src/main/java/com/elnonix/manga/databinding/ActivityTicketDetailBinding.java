/*
 * Binds activity_ticket_detail to typed fields by the same path as the other bindings here.
 * inflate builds R.layout.activity_ticket_detail and calls bind, which looks up the list, the
 * refresh layout, the title and the error stub by ID. bind then either constructs the binding from
 * all four or throws, naming the first one it cannot find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityTicketDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * This reference goes stale once ViewStub.inflate has replaced the stub in its parent; keep
     * the inflated view instead of inflating this field a second time.
     */
    @NonNull
    public final ViewStub vsError;

    private ActivityTicketDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
            @NonNull CustomTextView tvTitle, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.tvTitle = tvTitle;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root and not parent. A
        // given parent only supplies LayoutParams, and attaching happens on the next line, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_ticket_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTicketDetailBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; leaves the block with the ID of the first missing one.
        int id;
        // The lookup order decides which ID the exception reports when several views are missing.
        // rv_container is checked first, so a layout missing both it and vs_error reports
        // rv_container.
        missingId: {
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

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
            return new ActivityTicketDetailBinding((ConstraintLayout) rootView, rvContainer,
                    srlContainer, tvTitle, vsError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

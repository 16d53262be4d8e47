/*
 * Binds activity_ticket_gift to typed fields. inflate builds R.layout.activity_ticket_gift and
 * hands its root to bind, which looks up each child by ID in field order. bind stops at the first
 * absent one and throws with its resource name; otherwise it constructs the binding from all of
 * them. The binding holds no state beyond these view references, through which callers reach the
 * scrolling content, the notice flipper, the tab strip and pager, and the stubs.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Binding for R.layout.activity_ticket_gift. All eighteen child views, including both stubs, are
 * required, and each field is non-null once constructed. The tabbed page of
 * explore/ticket/TicketGiftActivity uses ivHeader, llAction, tabLayout and vpContainer.
 */
public final class ActivityTicketGiftBinding implements ViewBinding {
    /**
     * getRoot returns this view, which is the same object bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final LinearLayout llNotice;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final NestedScrollView svTicketContainer;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvProgress;

    @NonNull
    public final CustomTextView tvRefreshFrequency;

    @NonNull
    public final CustomTextView tvRule;

    @NonNull
    public final CustomTextView tvTarget;

    @NonNull
    public final CustomTextView tvTargetLabel;

    @NonNull
    public final ViewFlipper vNoticeFlipper;

    /**
     * Valid only until the stub is inflated. ViewStub.inflate removes the stub from its parent, so
     * afterwards keep the returned view; inflating through this field again throws
     * IllegalStateException.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * Same lifetime as vsError: after ViewStub.inflate this field points to a detached stub, and
     * only the returned view belongs to the tree.
     */
    @NonNull
    public final ViewStub vsTicketGiftGuide;

    @NonNull
    public final SimpleDraweeView ivHeader;

    @NonNull
    public final LinearLayout llAction;

    /**
     * tabLayout and vpContainer are independent views here; the binding does not connect them, so
     * any link between tabs and pages has to be made by the code that uses the binding.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 vpContainer;

    /**
     * Several parameters share a type: six are CustomTextView, and there are two each of
     * SimpleDraweeView, LinearLayout and ViewStub. bind's call must keep this exact order, because
     * a swap among same-typed views compiles and silently binds the wrong view.
     */
    private ActivityTicketGiftBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTop, @NonNull SimpleDraweeView ivCover,
            @NonNull LinearLayout llNotice, @NonNull RecyclerView rvContainer,
            @NonNull NestedScrollView svTicketContainer, @NonNull CustomTextView tvLabel,
            @NonNull CustomTextView tvProgress, @NonNull CustomTextView tvRefreshFrequency,
            @NonNull CustomTextView tvRule, @NonNull CustomTextView tvTarget,
            @NonNull CustomTextView tvTargetLabel, @NonNull ViewFlipper vNoticeFlipper,
            @NonNull ViewStub vsError, @NonNull ViewStub vsTicketGiftGuide,
            @NonNull SimpleDraweeView ivHeader, @NonNull LinearLayout llAction,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.clTop = clTop;
        this.ivCover = ivCover;
        this.llNotice = llNotice;
        this.rvContainer = rvContainer;
        this.svTicketContainer = svTicketContainer;
        this.tvLabel = tvLabel;
        this.tvProgress = tvProgress;
        this.tvRefreshFrequency = tvRefreshFrequency;
        this.tvRule = tvRule;
        this.tvTarget = tvTarget;
        this.tvTargetLabel = tvTargetLabel;
        this.vNoticeFlipper = vNoticeFlipper;
        this.vsError = vsError;
        this.vsTicketGiftGuide = vsTicketGiftGuide;
        this.ivHeader = ivHeader;
        this.llAction = llAction;
        this.tabLayout = tabLayout;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTicketGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTicketGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than parent. A
        // non-null parent only supplies LayoutParams from the root's layout_ attributes, and the
        // explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_ticket_gift, parent, false);
        // attachToParent set to true needs a non-null parent, since addView is called on it with
        // no null check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTicketGiftBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; leaves the block with the ID of the first missing one.
        int id;
        // Each ID is assigned before its lookup, so at a break id names the failing view. Example:
        // if every view through vs_ticket_gift_guide is found but iv_header is absent, id is
        // R.id.iv_header at the break, and ll_action, tab_layout and vp_container are never
        // searched.
        missingId: {
            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            // findChildViewById returns null when no view under rootView has this ID. A view found
            // with another class fails the assignment with ClassCastException before the null
            // check runs.
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ll_notice;
            LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
            if (llNotice == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.sv_ticket_container;
            NestedScrollView svTicketContainer = ViewBindings.findChildViewById(rootView, id);
            if (svTicketContainer == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            CustomTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_refresh_frequency;
            CustomTextView tvRefreshFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshFrequency == null) {
                break missingId;
            }

            id = R.id.tv_rule;
            CustomTextView tvRule = ViewBindings.findChildViewById(rootView, id);
            if (tvRule == null) {
                break missingId;
            }

            id = R.id.tv_target;
            CustomTextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.tv_target_label;
            CustomTextView tvTargetLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetLabel == null) {
                break missingId;
            }

            id = R.id.v_notice_flipper;
            ViewFlipper vNoticeFlipper = ViewBindings.findChildViewById(rootView, id);
            if (vNoticeFlipper == null) {
                break missingId;
            }

            id = R.id.vs_error;
            // bind expects a fresh tree. After a stub is inflated it leaves the hierarchy, so this
            // lookup then finds nothing or, if another view now carries the ID, a view that fails
            // the ViewStub cast.
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            id = R.id.vs_ticket_gift_guide;
            ViewStub vsTicketGiftGuide = ViewBindings.findChildViewById(rootView, id);
            if (vsTicketGiftGuide == null) {
                break missingId;
            }

            id = R.id.iv_header;
            SimpleDraweeView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ll_action;
            LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
            if (llAction == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.vp_container;
            ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even though every
            // child lookup succeeded.
            return new ActivityTicketGiftBinding((ConstraintLayout) rootView, clTop, ivCover,
                    llNotice, rvContainer, svTicketContainer, tvLabel, tvProgress,
                    tvRefreshFrequency, tvRule, tvTarget, tvTargetLabel, vNoticeFlipper, vsError,
                    vsTicketGiftGuide, ivHeader, llAction, tabLayout, vpContainer);
        }
        // Reached only by break. getResourceName gives the package:type/entry form of id for the
        // message, and it throws Resources.NotFoundException if these resources do not know the
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        // This exception is the only outcome for a layout lacking any required view; bind never
        // returns a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

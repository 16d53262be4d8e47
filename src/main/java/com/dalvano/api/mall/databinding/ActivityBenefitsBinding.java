/*
 * Binds the activity_benefits layout to typed view fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up each required child by id and passes them all
 * to the private constructor. A binding is built only when every lookup succeeds; otherwise bind
 * stops at the first id it cannot find and throws with that id's resource name. The fields are
 * final, so each keeps the same view for the life of the binding, and getRoot returns the layout
 * root for the caller to attach or display.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds one reference per required view; the constructor is private, so instances come only from
 * bind or the inflate methods that call it.
 */
public final class ActivityBenefitsBinding implements ViewBinding {
    /**
     * The layout's root, typed as ConstraintLayout because bind casts the view it receives to that
     * type; it is private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is set once by the constructor from bind's lookups and is never null,
     * because bind throws instead of building a binding when any lookup fails.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout clPresent;

    @NonNull
    public final ConstraintLayout clPresentTips;

    @NonNull
    public final ConstraintLayout clSpecial;

    @NonNull
    public final ImageView ivPresentTipsClose;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final View lineSpecial;

    @NonNull
    public final LinearLayout llSpecialLast;

    @NonNull
    public final LinearLayout llSpecialNext;

    @NonNull
    public final LinearLayout llSpecialProcess;

    /**
     * A RecyclerView shows no rows until a layout manager and an adapter are attached, and this
     * binding sets neither.
     */
    @NonNull
    public final RecyclerView rvPresent;

    @NonNull
    public final RecyclerView rvSpecial;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTextView tvCurrentState;

    @NonNull
    public final CustomTextView tvHour;

    @NonNull
    public final CustomTextView tvHourDot;

    @NonNull
    public final CustomTextView tvMinute;

    @NonNull
    public final CustomTextView tvMinuteDot;

    @NonNull
    public final CustomTextView tvNextTime;

    @NonNull
    public final CustomTextView tvPresentTips;

    @NonNull
    public final CustomTextView tvPresentTitle;

    @NonNull
    public final CustomTextView tvSecond;

    @NonNull
    public final CustomTextView tvSpecialLastTime;

    @NonNull
    public final CustomTextView tvSpecialNextTime;

    @NonNull
    public final CustomTextView tvSpecialProcessTime;

    @NonNull
    public final CustomTextView tvSpecialProgress;

    @NonNull
    public final CustomTextView tvSpecialTitle;

    /**
     * A ViewStub takes no layout space until it is inflated; inflating removes it from the
     * hierarchy and puts its layout in its place, so afterwards this field points at a detached
     * stub rather than at the inflated views.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * Only stores the views it is given and does no lookups or checks of its own, which is why
     * bind must confirm every view exists before calling it.
     */
    private ActivityBenefitsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout clPresent, @NonNull ConstraintLayout clPresentTips,
            @NonNull ConstraintLayout clSpecial, @NonNull ImageView ivPresentTipsClose,
            @NonNull ImageView ivTitle, @NonNull View lineSpecial, @NonNull LinearLayout llSpecialLast,
            @NonNull LinearLayout llSpecialNext, @NonNull LinearLayout llSpecialProcess,
            @NonNull RecyclerView rvPresent, @NonNull RecyclerView rvSpecial, @NonNull Toolbar toolbar,
            @NonNull CustomTextView tvCurrentState, @NonNull CustomTextView tvHour,
            @NonNull CustomTextView tvHourDot, @NonNull CustomTextView tvMinute,
            @NonNull CustomTextView tvMinuteDot, @NonNull CustomTextView tvNextTime,
            @NonNull CustomTextView tvPresentTips, @NonNull CustomTextView tvPresentTitle,
            @NonNull CustomTextView tvSecond, @NonNull CustomTextView tvSpecialLastTime,
            @NonNull CustomTextView tvSpecialNextTime, @NonNull CustomTextView tvSpecialProcessTime,
            @NonNull CustomTextView tvSpecialProgress, @NonNull CustomTextView tvSpecialTitle,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.clPresent = clPresent;
        this.clPresentTips = clPresentTips;
        this.clSpecial = clSpecial;
        this.ivPresentTipsClose = ivPresentTipsClose;
        this.ivTitle = ivTitle;
        this.lineSpecial = lineSpecial;
        this.llSpecialLast = llSpecialLast;
        this.llSpecialNext = llSpecialNext;
        this.llSpecialProcess = llSpecialProcess;
        this.rvPresent = rvPresent;
        this.rvSpecial = rvSpecial;
        this.toolbar = toolbar;
        this.tvCurrentState = tvCurrentState;
        this.tvHour = tvHour;
        this.tvHourDot = tvHourDot;
        this.tvMinute = tvMinute;
        this.tvMinuteDot = tvMinuteDot;
        this.tvNextTime = tvNextTime;
        this.tvPresentTips = tvPresentTips;
        this.tvPresentTitle = tvPresentTitle;
        this.tvSecond = tvSecond;
        this.tvSpecialLastTime = tvSpecialLastTime;
        this.tvSpecialNextTime = tvSpecialNextTime;
        this.tvSpecialProcessTime = tvSpecialProcessTime;
        this.tvSpecialProgress = tvSpecialProgress;
        this.tvSpecialTitle = tvSpecialTitle;
        this.vsError = vsError;
    }

    /**
     * Returns the same root view that bind received, not a copy, so changes made through it show
     * in the live hierarchy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the XML are not resolved
     * against any container and the view is left unattached.
     */
    @NonNull
    public static ActivityBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses parent only to build the root's layout parameters, then attaches the root itself when
     * attachToParent is true.
     */
    @NonNull
    public static ActivityBenefitsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, because LayoutInflater would then
        // return parent instead of the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.activity_benefits, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // The root goes to bind whether or not it was attached, so a missing child view still
        // throws after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids, including one inflated elsewhere; the root
     * itself must be a ConstraintLayout, or the cast during construction throws a
     * ClassCastException.
     */
    @NonNull
    public static ActivityBenefitsBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing id is reported below.
        int id;
        // The labeled block lets each failed lookup break straight to the error code after it,
        // while success returns from inside the block; id then still holds the last id tried,
        // which is the one not found.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches below rootView and returns null when no view there
            // carries the id.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.cl_present;
            ConstraintLayout clPresent = ViewBindings.findChildViewById(rootView, id);
            if (clPresent == null) {
                break missingId;
            }

            id = R.id.cl_present_tips;
            ConstraintLayout clPresentTips = ViewBindings.findChildViewById(rootView, id);
            if (clPresentTips == null) {
                break missingId;
            }

            id = R.id.cl_special;
            ConstraintLayout clSpecial = ViewBindings.findChildViewById(rootView, id);
            if (clSpecial == null) {
                break missingId;
            }

            id = R.id.iv_present_tips_close;
            ImageView ivPresentTipsClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPresentTipsClose == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.line_special;
            View lineSpecial = ViewBindings.findChildViewById(rootView, id);
            if (lineSpecial == null) {
                break missingId;
            }

            id = R.id.ll_special_last;
            LinearLayout llSpecialLast = ViewBindings.findChildViewById(rootView, id);
            if (llSpecialLast == null) {
                break missingId;
            }

            id = R.id.ll_special_next;
            LinearLayout llSpecialNext = ViewBindings.findChildViewById(rootView, id);
            if (llSpecialNext == null) {
                break missingId;
            }

            id = R.id.ll_special_process;
            LinearLayout llSpecialProcess = ViewBindings.findChildViewById(rootView, id);
            if (llSpecialProcess == null) {
                break missingId;
            }

            id = R.id.rv_present;
            RecyclerView rvPresent = ViewBindings.findChildViewById(rootView, id);
            if (rvPresent == null) {
                break missingId;
            }

            id = R.id.rv_special;
            RecyclerView rvSpecial = ViewBindings.findChildViewById(rootView, id);
            if (rvSpecial == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_current_state;
            CustomTextView tvCurrentState = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentState == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            CustomTextView tvHour = ViewBindings.findChildViewById(rootView, id);
            if (tvHour == null) {
                break missingId;
            }

            id = R.id.tv_hour_dot;
            CustomTextView tvHourDot = ViewBindings.findChildViewById(rootView, id);
            if (tvHourDot == null) {
                break missingId;
            }

            id = R.id.tv_minute;
            CustomTextView tvMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvMinute == null) {
                break missingId;
            }

            id = R.id.tv_minute_dot;
            CustomTextView tvMinuteDot = ViewBindings.findChildViewById(rootView, id);
            if (tvMinuteDot == null) {
                break missingId;
            }

            id = R.id.tv_next_time;
            CustomTextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNextTime == null) {
                break missingId;
            }

            id = R.id.tv_present_tips;
            CustomTextView tvPresentTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPresentTips == null) {
                break missingId;
            }

            id = R.id.tv_present_title;
            CustomTextView tvPresentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPresentTitle == null) {
                break missingId;
            }

            id = R.id.tv_second;
            CustomTextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tv_special_last_time;
            CustomTextView tvSpecialLastTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialLastTime == null) {
                break missingId;
            }

            id = R.id.tv_special_next_time;
            CustomTextView tvSpecialNextTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialNextTime == null) {
                break missingId;
            }

            id = R.id.tv_special_process_time;
            CustomTextView tvSpecialProcessTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialProcessTime == null) {
                break missingId;
            }

            id = R.id.tv_special_progress;
            CustomTextView tvSpecialProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialProgress == null) {
                break missingId;
            }

            id = R.id.tv_special_title;
            CustomTextView tvSpecialTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialTitle == null) {
                break missingId;
            }

            // Lookups run in a fixed order, so when several ids are absent only the first in this
            // sequence is reported; for example, with both tv_hour and vs_error missing, the
            // message names tv_hour.
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Reached only after all lookups found a view; the cast of rootView is not checked
            // anywhere before this point.
            return new ActivityBenefitsBinding((ConstraintLayout) rootView, appBar, clPresent,
                    clPresentTips, clSpecial, ivPresentTipsClose, ivTitle, lineSpecial,
                    llSpecialLast, llSpecialNext, llSpecialProcess, rvPresent, rvSpecial, toolbar,
                    tvCurrentState, tvHour, tvHourDot, tvMinute, tvMinuteDot, tvNextTime,
                    tvPresentTips, tvPresentTitle, tvSecond, tvSpecialLastTime, tvSpecialNextTime,
                    tvSpecialProcessTime, tvSpecialProgress, tvSpecialTitle, vsError);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for a
        // readable message; it throws Resources.NotFoundException if the id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, means no caller ever gets a binding with unset
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

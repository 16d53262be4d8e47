/*
 * Binds the dialog_daily_sign layout. Inflate builds the view tree, bind resolves ten children by
 * id in a fixed order, and the constructor stores them with the ConstraintLayout root as public
 * final fields. A missing child aborts binding with an exception naming its id, so a returned
 * instance always has every field set. The class only holds references; filling texts, attaching
 * listeners and populating rvContainer are left to whoever holds the binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogDailySignBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * A ConstraintLayout nested under the root. It is looked up like any other child, so it must
     * sit below the root and cannot be the root view itself.
     */
    @NonNull
    public final ConstraintLayout llContent;

    @NonNull
    public final View rlTopBg;

    /**
     * This class sets no adapter or layout manager; the RecyclerView is handed over as the layout
     * defines it.
     */
    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final CustomTextView tvCheck1;

    @NonNull
    public final CustomTextView tvCheck2;

    @NonNull
    public final CustomTextView tvCheck3;

    @NonNull
    public final CustomTextView tvDes;

    @NonNull
    public final CustomTextView tvTime;

    @NonNull
    public final View vLine;

    private DialogDailySignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull ConstraintLayout llContent, @NonNull View rlTopBg,
            @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvCheck1,
            @NonNull CustomTextView tvCheck2, @NonNull CustomTextView tvCheck3,
            @NonNull CustomTextView tvDes, @NonNull CustomTextView tvTime, @NonNull View vLine) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llContent = llContent;
        this.rlTopBg = rlTopBg;
        this.rvContainer = rvContainer;
        this.tvCheck1 = tvCheck1;
        this.tvCheck2 = tvCheck2;
        this.tvCheck3 = tvCheck3;
        this.tvDes = tvDes;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDailySignBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_* XML attributes without layout params to apply
        // to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDailySignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; a true attachToParent needs a non-null
        // parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_daily_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDailySignBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is updated before every lookup, so after a break it names the failing view. Example:
        // with iv_close through tv_check_1 present and tv_check_2 absent, id equals
        // R.id.tv_check_2, and getResourceName turns it into the full name used in the message.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_content;
            ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.rl_top_bg;
            View rlTopBg = ViewBindings.findChildViewById(rootView, id);
            if (rlTopBg == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            // The three check views use three separate ids, and each one is required on its own.
            id = R.id.tv_check_1;
            CustomTextView tvCheck1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCheck1 == null) {
                break missingId;
            }

            id = R.id.tv_check_2;
            CustomTextView tvCheck2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCheck2 == null) {
                break missingId;
            }

            id = R.id.tv_check_3;
            CustomTextView tvCheck3 = ViewBindings.findChildViewById(rootView, id);
            if (tvCheck3 == null) {
                break missingId;
            }

            id = R.id.tv_des;
            CustomTextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_time;
            CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all ten lookups passed.
            return new DialogDailySignBinding((ConstraintLayout) rootView, ivClose, llContent,
                    rlTopBg, rvContainer, tvCheck1, tvCheck2, tvCheck3, tvDes, tvTime, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

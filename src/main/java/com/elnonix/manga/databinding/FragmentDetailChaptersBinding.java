/*
 * Binds the fragment_detail_chapters layout, whose root is a RelativeLayout, to typed fields so
 * callers reach its header, bar, chapter list and text views directly. The inflate methods build
 * the tree and hand its root to bind. bind finds each child by id, casts the root for both
 * rootView and vRoot and calls the private constructor. A missing child stops bind with a
 * NullPointerException that names its resource id, so no binding is returned half filled.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentDetailChaptersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so only View methods are available without a cast; the binding makes no
     * claim about the concrete class behind cl_ticket.
     */
    @NonNull
    public final View clTicket;

    /**
     * Also a plain View, reached the same way as clTicket.
     */
    @NonNull
    public final View clWaitFree;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSort;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llBar;

    @NonNull
    public final LinearLayout llHeader;

    @NonNull
    public final RecyclerView rvChapters;

    @NonNull
    public final CustomTextView tvPremium;

    @NonNull
    public final CustomTextView tvStatus;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Same object as rootView, filled from a cast of the same root in bind.
     */
    @NonNull
    public final RelativeLayout vRoot;

    /**
     * Private; bind calls it only once all eleven child lookups have returned non-null.
     */
    private FragmentDetailChaptersBinding(@NonNull RelativeLayout rootView, @NonNull View clTicket,
            @NonNull View clWaitFree, @NonNull ImageView ivClose, @NonNull ImageView ivSort,
            @NonNull View line, @NonNull LinearLayout llBar, @NonNull LinearLayout llHeader,
            @NonNull RecyclerView rvChapters, @NonNull CustomTextView tvPremium,
            @NonNull CustomTextView tvStatus, @NonNull CustomTextView tvTitle,
            @NonNull RelativeLayout vRoot) {
        this.rootView = rootView;
        this.clTicket = clTicket;
        this.clWaitFree = clWaitFree;
        this.ivClose = ivClose;
        this.ivSort = ivSort;
        this.line = line;
        this.llBar = llBar;
        this.llHeader = llHeader;
        this.rvChapters = rvChapters;
        this.tvPremium = tvPremium;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.vRoot = vRoot;
    }

    /**
     * Returns RelativeLayout, narrowing the ViewBinding return type so callers can use it without
     * a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailChaptersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailChaptersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false whatever the flag says, so the flag only decides the
        // manual addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_detail_chapters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDetailChaptersBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Eleven lookups run here in field order, from cl_ticket to tv_title. The first null
        // breaks out with id set to that view's id, and the remaining lookups are skipped.
        missingId: {
            id = R.id.cl_ticket;
            View clTicket = ViewBindings.findChildViewById(rootView, id);
            if (clTicket == null) {
                break missingId;
            }

            id = R.id.cl_wait_free;
            View clWaitFree = ViewBindings.findChildViewById(rootView, id);
            if (clWaitFree == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_sort;
            ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
            if (ivSort == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_bar;
            LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
            if (llBar == null) {
                break missingId;
            }

            id = R.id.ll_header;
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHeader == null) {
                break missingId;
            }

            id = R.id.rv_chapters;
            RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
            if (rvChapters == null) {
                break missingId;
            }

            id = R.id.tv_premium;
            CustomTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium == null) {
                break missingId;
            }

            id = R.id.tv_status;
            CustomTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // vRoot is the root itself rather than a child, so it is cast, not looked up. A root
            // of another class throws ClassCastException here instead of the NullPointerException
            // below.
            RelativeLayout vRoot = (RelativeLayout) rootView;

            // The second cast of the same root gives rootView the object that vRoot already holds.
            return new FragmentDetailChaptersBinding((RelativeLayout) rootView, clTicket, clWaitFree,
                    ivClose, ivSort, line, llBar, llHeader, rvChapters, tvPremium, tvStatus,
                    tvTitle, vRoot);
        }
        // Only breaks reach this point. For example, if tv_status were absent, id would hold
        // R.id.tv_status, and the message would end with a name of the form package:id/tv_status.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

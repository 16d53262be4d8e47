/*
 * Gives typed access to the views of the activity_limit_free_skeleton layout. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or pass an
 * already inflated root straight to bind. bind looks up each required child by id and stops at the
 * first one that is absent, throwing a NullPointerException that names it. Otherwise it hands
 * every view to the private constructor, so a binding only exists when all its fields are
 * non-null. The root must itself be a ConstraintLayout, because bind casts it to one and also
 * stores it as clMain.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ActivityLimitFreeSkeletonBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot; in this layout it is the same object as
     * clMain.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * Not looked up by id: bind stores the cast root itself here, so clMain and getRoot() return
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivClose;

    /**
     * This field and most of those after it are typed as plain View. bind therefore needs no cast
     * for them, and a view of any class under these ids satisfies the lookup; only its presence is
     * checked.
     */
    @NonNull
    public final View ivGirl;

    @NonNull
    public final View ivIcon;

    @NonNull
    public final View ivTime;

    @NonNull
    public final View tvContent;

    @NonNull
    public final View tvTitle;

    @NonNull
    public final View tvToolbarSubTitle;

    @NonNull
    public final View tvToolbarTitle;

    /**
     * The vPlate1 fields come in numbered sets of six covers, six labels and six titles, plus one
     * unnumbered title, each bound to its own id.
     */
    @NonNull
    public final View vPlate1Cover1;

    @NonNull
    public final View vPlate1Cover2;

    @NonNull
    public final View vPlate1Cover3;

    @NonNull
    public final View vPlate1Cover4;

    @NonNull
    public final View vPlate1Cover5;

    @NonNull
    public final View vPlate1Cover6;

    @NonNull
    public final View vPlate1Label1;

    @NonNull
    public final View vPlate1Label2;

    @NonNull
    public final View vPlate1Label3;

    @NonNull
    public final View vPlate1Label4;

    @NonNull
    public final View vPlate1Label5;

    @NonNull
    public final View vPlate1Label6;

    @NonNull
    public final View vPlate1Title;

    @NonNull
    public final View vPlate1Title1;

    @NonNull
    public final View vPlate1Title2;

    @NonNull
    public final View vPlate1Title3;

    @NonNull
    public final View vPlate1Title4;

    @NonNull
    public final View vPlate1Title5;

    @NonNull
    public final View vPlate1Title6;

    /**
     * Only stores references. Every null check and cast happens in bind before this runs, which is
     * why the constructor is private and bind is the only way to obtain an instance.
     */
    private ActivityLimitFreeSkeletonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clMain,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivClose, @NonNull View ivGirl,
            @NonNull View ivIcon, @NonNull View ivTime, @NonNull View tvContent,
            @NonNull View tvTitle, @NonNull View tvToolbarSubTitle, @NonNull View tvToolbarTitle,
            @NonNull View vPlate1Cover1, @NonNull View vPlate1Cover2, @NonNull View vPlate1Cover3,
            @NonNull View vPlate1Cover4, @NonNull View vPlate1Cover5, @NonNull View vPlate1Cover6,
            @NonNull View vPlate1Label1, @NonNull View vPlate1Label2, @NonNull View vPlate1Label3,
            @NonNull View vPlate1Label4, @NonNull View vPlate1Label5, @NonNull View vPlate1Label6,
            @NonNull View vPlate1Title, @NonNull View vPlate1Title1, @NonNull View vPlate1Title2,
            @NonNull View vPlate1Title3, @NonNull View vPlate1Title4, @NonNull View vPlate1Title5,
            @NonNull View vPlate1Title6) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.clMain = clMain;
        this.clTitle = clTitle;
        this.ivClose = ivClose;
        this.ivGirl = ivGirl;
        this.ivIcon = ivIcon;
        this.ivTime = ivTime;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvToolbarSubTitle = tvToolbarSubTitle;
        this.tvToolbarTitle = tvToolbarTitle;
        this.vPlate1Cover1 = vPlate1Cover1;
        this.vPlate1Cover2 = vPlate1Cover2;
        this.vPlate1Cover3 = vPlate1Cover3;
        this.vPlate1Cover4 = vPlate1Cover4;
        this.vPlate1Cover5 = vPlate1Cover5;
        this.vPlate1Cover6 = vPlate1Cover6;
        this.vPlate1Label1 = vPlate1Label1;
        this.vPlate1Label2 = vPlate1Label2;
        this.vPlate1Label3 = vPlate1Label3;
        this.vPlate1Label4 = vPlate1Label4;
        this.vPlate1Label5 = vPlate1Label5;
        this.vPlate1Label6 = vPlate1Label6;
        this.vPlate1Title = vPlate1Title;
        this.vPlate1Title1 = vPlate1Title1;
        this.vPlate1Title2 = vPlate1Title2;
        this.vPlate1Title3 = vPlate1Title3;
        this.vPlate1Title4 = vPlate1Title4;
        this.vPlate1Title5 = vPlate1Title5;
        this.vPlate1Title6 = vPlate1Title6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form for when no container exists yet. The root is created without a parent, so it gets no
     * LayoutParams generated from one.
     */
    @NonNull
    public static ActivityLimitFreeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLimitFreeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so LayoutInflater can build LayoutParams for the root from it, but
        // attachToRoot is kept false. Attaching is done separately below, so that bind always
        // receives the layout's own root and not the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.activity_limit_free_skeleton, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. When it is false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout and inflates nothing itself, so it can
     * also wrap a root created elsewhere.
     */
    @NonNull
    public static ActivityLimitFreeSkeletonBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // The labelled block is the failure path. Every break skips the return at its end and
        // falls through to the exception below, with id still holding the id that failed. Lookups
        // run in a fixed order, so if both cl_title and tv_title are absent, the message names
        // cl_title, the first one reached.
        missingId: {
            id = R.id.cl_content;
            // findViewById is generic, so assigning its result to ConstraintLayout casts it
            // implicitly. A view of another class under this id fails here with a
            // ClassCastException, not with the missing-view exception below.
            ConstraintLayout clContent = rootView.findViewById(R.id.cl_content);
            if (clContent == null) {
                break missingId;
            }

            // clMain is the root rather than a child, so it needs no lookup or null check. If the
            // root is not a ConstraintLayout, this cast throws a ClassCastException before any
            // later id is checked.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.cl_title;
            ConstraintLayout clTitle = rootView.findViewById(R.id.cl_title);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            // Besides the ConstraintLayouts, ImageView is the only specific widget type required;
            // every id after this one accepts any View.
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_girl;
            View ivGirl = rootView.findViewById(R.id.iv_girl);
            if (ivGirl == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            View ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_time;
            View ivTime = rootView.findViewById(R.id.iv_time);
            if (ivTime == null) {
                break missingId;
            }

            id = R.id.tv_content;
            View tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            View tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_sub_title;
            View tvToolbarSubTitle = rootView.findViewById(R.id.tv_toolbar_sub_title);
            if (tvToolbarSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            View tvToolbarTitle = rootView.findViewById(R.id.tv_toolbar_title);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.v_plate1_cover1;
            // The plate ids are checked covers first, then labels, then titles, each set from 1 to
            // 6. The unnumbered title comes just before title1.
            View vPlate1Cover1 = rootView.findViewById(R.id.v_plate1_cover1);
            if (vPlate1Cover1 == null) {
                break missingId;
            }

            id = R.id.v_plate1_cover2;
            View vPlate1Cover2 = rootView.findViewById(R.id.v_plate1_cover2);
            if (vPlate1Cover2 == null) {
                break missingId;
            }

            id = R.id.v_plate1_cover3;
            View vPlate1Cover3 = rootView.findViewById(R.id.v_plate1_cover3);
            if (vPlate1Cover3 == null) {
                break missingId;
            }

            id = R.id.v_plate1_cover4;
            View vPlate1Cover4 = rootView.findViewById(R.id.v_plate1_cover4);
            if (vPlate1Cover4 == null) {
                break missingId;
            }

            id = R.id.v_plate1_cover5;
            View vPlate1Cover5 = rootView.findViewById(R.id.v_plate1_cover5);
            if (vPlate1Cover5 == null) {
                break missingId;
            }

            id = R.id.v_plate1_cover6;
            View vPlate1Cover6 = rootView.findViewById(R.id.v_plate1_cover6);
            if (vPlate1Cover6 == null) {
                break missingId;
            }

            id = R.id.v_plate1_label1;
            View vPlate1Label1 = rootView.findViewById(R.id.v_plate1_label1);
            if (vPlate1Label1 == null) {
                break missingId;
            }

            id = R.id.v_plate1_label2;
            View vPlate1Label2 = rootView.findViewById(R.id.v_plate1_label2);
            if (vPlate1Label2 == null) {
                break missingId;
            }

            id = R.id.v_plate1_label3;
            View vPlate1Label3 = rootView.findViewById(R.id.v_plate1_label3);
            if (vPlate1Label3 == null) {
                break missingId;
            }

            id = R.id.v_plate1_label4;
            View vPlate1Label4 = rootView.findViewById(R.id.v_plate1_label4);
            if (vPlate1Label4 == null) {
                break missingId;
            }

            id = R.id.v_plate1_label5;
            View vPlate1Label5 = rootView.findViewById(R.id.v_plate1_label5);
            if (vPlate1Label5 == null) {
                break missingId;
            }

            id = R.id.v_plate1_label6;
            View vPlate1Label6 = rootView.findViewById(R.id.v_plate1_label6);
            if (vPlate1Label6 == null) {
                break missingId;
            }

            id = R.id.v_plate1_title;
            View vPlate1Title = rootView.findViewById(R.id.v_plate1_title);
            if (vPlate1Title == null) {
                break missingId;
            }

            id = R.id.v_plate1_title1;
            View vPlate1Title1 = rootView.findViewById(R.id.v_plate1_title1);
            if (vPlate1Title1 == null) {
                break missingId;
            }

            id = R.id.v_plate1_title2;
            View vPlate1Title2 = rootView.findViewById(R.id.v_plate1_title2);
            if (vPlate1Title2 == null) {
                break missingId;
            }

            id = R.id.v_plate1_title3;
            View vPlate1Title3 = rootView.findViewById(R.id.v_plate1_title3);
            if (vPlate1Title3 == null) {
                break missingId;
            }

            id = R.id.v_plate1_title4;
            View vPlate1Title4 = rootView.findViewById(R.id.v_plate1_title4);
            if (vPlate1Title4 == null) {
                break missingId;
            }

            id = R.id.v_plate1_title5;
            View vPlate1Title5 = rootView.findViewById(R.id.v_plate1_title5);
            if (vPlate1Title5 == null) {
                break missingId;
            }

            id = R.id.v_plate1_title6;
            View vPlate1Title6 = rootView.findViewById(R.id.v_plate1_title6);
            if (vPlate1Title6 == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view, so every constructor argument
            // is non-null. The root is cast again here because both the rootView and clMain
            // parameters are ConstraintLayout and refer to the same object.
            return new ActivityLimitFreeSkeletonBinding((ConstraintLayout) rootView, clContent,
                    clMain, clTitle, ivClose, ivGirl, ivIcon, ivTime, tvContent, tvTitle,
                    tvToolbarSubTitle, tvToolbarTitle, vPlate1Cover1, vPlate1Cover2, vPlate1Cover3,
                    vPlate1Cover4, vPlate1Cover5, vPlate1Cover6, vPlate1Label1, vPlate1Label2,
                    vPlate1Label3, vPlate1Label4, vPlate1Label5, vPlate1Label6, vPlate1Title,
                    vPlate1Title1, vPlate1Title2, vPlate1Title3, vPlate1Title4, vPlate1Title5,
                    vPlate1Title6);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows the id's name instead of a raw integer. It can itself throw
        // Resources.NotFoundException if the id is not known to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with a missing
        // view. Every public field can be used without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

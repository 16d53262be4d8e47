/*
 * Binds the email-verification layout to typed fields. Either inflate method inflates
 * R.layout.activity_email_verify and passes the root to bind, or a caller can pass a root inflated
 * elsewhere straight to bind. bind looks up each required child by ID and stops at the first one
 * that is absent, throwing a NullPointerException that names it. Otherwise it builds the instance
 * through the private constructor. The fields are final and set once, so a binding stays tied to
 * the one tree it was built from, and it keeps no other state.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private; since bind returns only after
 * every lookup succeeded, every public view field below is non-null for the life of the binding.
 */
public final class ActivityEmailVerifyBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts the passed view to LinearLayout, so
     * a layout whose top-level element is another class fails with ClassCastException before this
     * is ever set.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clCode;

    @NonNull
    public final ConstraintLayout clRequestLimit;

    /**
     * etCode1 through etCode6 are six separate CustomTextView children, each with its own ID and
     * its own null check in bind; none of them is optional.
     */
    @NonNull
    public final CustomTextView etCode1;

    @NonNull
    public final CustomTextView etCode2;

    @NonNull
    public final CustomTextView etCode3;

    @NonNull
    public final CustomTextView etCode4;

    @NonNull
    public final CustomTextView etCode5;

    @NonNull
    public final CustomTextView etCode6;

    /**
     * The edit text and its container tilEmailPassword are looked up independently by ID in bind,
     * so neither field is derived from the other and either can be the one reported missing.
     */
    @NonNull
    public final TextInputEditText etEmailPassword;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final LinearLayout llSend;

    @NonNull
    public final LinearLayout llVerifyEmail;

    @NonNull
    public final LinearLayout llWrong;

    @NonNull
    public final RelativeLayout rlConfirm;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final TextInputLayout tilEmailPassword;

    @NonNull
    public final CustomTextView tvConfirm;

    @NonNull
    public final CustomTextView tvEmail;

    @NonNull
    public final CustomTextView tvError;

    @NonNull
    public final CustomTextView tvInfo;

    @NonNull
    public final CustomTextView tvRequestCode;

    @NonNull
    public final CustomTextView tvTips;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final CustomTextView tvWarningTips;

    /**
     * Holds the same object as rootView: bind casts the root view once for this field and once for
     * the constructor's first argument, so vRoot == getRoot() always holds.
     */
    @NonNull
    public final LinearLayout vRoot;

    /**
     * Arguments are assigned positionally and many share the type CustomTextView or LinearLayout,
     * so reordering these parameters without reordering the call in bind still compiles but wires
     * views to the wrong fields.
     */
    private ActivityEmailVerifyBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCode,
            @NonNull ConstraintLayout clRequestLimit, @NonNull CustomTextView etCode1,
            @NonNull CustomTextView etCode2, @NonNull CustomTextView etCode3, @NonNull CustomTextView etCode4,
            @NonNull CustomTextView etCode5, @NonNull CustomTextView etCode6,
            @NonNull TextInputEditText etEmailPassword, @NonNull ImageView ivClose, @NonNull ImageView ivWarning,
            @NonNull LinearLayout llSend, @NonNull LinearLayout llVerifyEmail, @NonNull LinearLayout llWrong,
            @NonNull RelativeLayout rlConfirm, @NonNull RelativeLayout rlTop,
            @NonNull TextInputLayout tilEmailPassword, @NonNull CustomTextView tvConfirm,
            @NonNull CustomTextView tvEmail, @NonNull CustomTextView tvError, @NonNull CustomTextView tvInfo,
            @NonNull CustomTextView tvRequestCode, @NonNull CustomTextView tvTips, @NonNull CustomTextView tvTitle,
            @NonNull CustomTextView tvWarningTips, @NonNull LinearLayout vRoot) {
        this.rootView = rootView;
        this.clCode = clCode;
        this.clRequestLimit = clRequestLimit;
        this.etCode1 = etCode1;
        this.etCode2 = etCode2;
        this.etCode3 = etCode3;
        this.etCode4 = etCode4;
        this.etCode5 = etCode5;
        this.etCode6 = etCode6;
        this.etEmailPassword = etEmailPassword;
        this.ivClose = ivClose;
        this.ivWarning = ivWarning;
        this.llSend = llSend;
        this.llVerifyEmail = llVerifyEmail;
        this.llWrong = llWrong;
        this.rlConfirm = rlConfirm;
        this.rlTop = rlTop;
        this.tilEmailPassword = tilEmailPassword;
        this.tvConfirm = tvConfirm;
        this.tvEmail = tvEmail;
        this.tvError = tvError;
        this.tvInfo = tvInfo;
        this.tvRequestCode = tvRequestCode;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvWarningTips = tvWarningTips;
        this.vRoot = vRoot;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout so callers get the concrete root
     * without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent the root's layout_* attributes are
     * not turned into LayoutParams, so whoever attaches the returned root decides its layout
     * params.
     */
    @NonNull
    public static ActivityEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so the return value is the layout's own root rather
        // than parent; passing parent still lets it generate LayoutParams for that root.
        View root = inflater.inflate(R.layout.activity_email_verify, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it dereferences parent, so that flag
            // requires a non-null parent; with false the parent may be null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root, whether it came from inflate or was inflated elsewhere; it only reads the
     * tree and neither attaches nor modifies views.
     */
    @NonNull
    public static ActivityEmailVerifyBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
        int id;
        // Labelled block: a break jumps past the return to the throw below, with id still holding
        // the ID whose lookup failed.
        missingId: {
            id = R.id.cl_code;
            // findChildViewById is generic, so the declared type drives an implicit cast: a view
            // with this ID but a different class throws ClassCastException here instead of being
            // reported as missing.
            ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
            if (clCode == null) {
                break missingId;
            }

            id = R.id.cl_request_limit;
            ConstraintLayout clRequestLimit = ViewBindings.findChildViewById(rootView, id);
            if (clRequestLimit == null) {
                break missingId;
            }

            id = R.id.et_code_1;
            CustomTextView etCode1 = ViewBindings.findChildViewById(rootView, id);
            if (etCode1 == null) {
                break missingId;
            }

            id = R.id.et_code_2;
            CustomTextView etCode2 = ViewBindings.findChildViewById(rootView, id);
            if (etCode2 == null) {
                break missingId;
            }

            id = R.id.et_code_3;
            CustomTextView etCode3 = ViewBindings.findChildViewById(rootView, id);
            if (etCode3 == null) {
                break missingId;
            }

            id = R.id.et_code_4;
            CustomTextView etCode4 = ViewBindings.findChildViewById(rootView, id);
            if (etCode4 == null) {
                break missingId;
            }

            id = R.id.et_code_5;
            CustomTextView etCode5 = ViewBindings.findChildViewById(rootView, id);
            if (etCode5 == null) {
                break missingId;
            }

            id = R.id.et_code_6;
            CustomTextView etCode6 = ViewBindings.findChildViewById(rootView, id);
            if (etCode6 == null) {
                break missingId;
            }

            id = R.id.et_email_password;
            TextInputEditText etEmailPassword = ViewBindings.findChildViewById(rootView, id);
            if (etEmailPassword == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_warning;
            ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            id = R.id.ll_send;
            LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
            if (llSend == null) {
                break missingId;
            }

            id = R.id.ll_verify_email;
            LinearLayout llVerifyEmail = ViewBindings.findChildViewById(rootView, id);
            if (llVerifyEmail == null) {
                break missingId;
            }

            id = R.id.ll_wrong;
            LinearLayout llWrong = ViewBindings.findChildViewById(rootView, id);
            if (llWrong == null) {
                break missingId;
            }

            id = R.id.rl_confirm;
            RelativeLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
            if (rlConfirm == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.til_email_password;
            TextInputLayout tilEmailPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilEmailPassword == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_email;
            CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_error;
            CustomTextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_info;
            CustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_request_code;
            CustomTextView tvRequestCode = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestCode == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_warning_tips;
            CustomTextView tvWarningTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningTips == null) {
                break missingId;
            }

            // There is no lookup for vRoot because it is the root itself, which can never be
            // missing, only of the wrong class.
            LinearLayout vRoot = (LinearLayout) rootView;

            return new ActivityEmailVerifyBinding((LinearLayout) rootView, clCode, clRequestLimit, etCode1, etCode2,
                    etCode3, etCode4, etCode5, etCode6, etEmailPassword, ivClose, ivWarning, llSend, llVerifyEmail,
                    llWrong, rlConfirm, rlTop, tilEmailPassword, tvConfirm, tvEmail, tvError, tvInfo, tvRequestCode,
                    tvTips, tvTitle, tvWarningTips, vRoot);
        }
        // Example: if cl_code is found but cl_request_limit is not, id equals
        // R.id.cl_request_limit here and getResourceName gives its package:id/cl_request_limit
        // form for the message; this local and the label share a name without clashing, since
        // labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so bind declares nothing and callers of either
        // inflate method see the same failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

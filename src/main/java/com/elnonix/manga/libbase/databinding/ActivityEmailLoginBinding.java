/*
 * Binds the email login layout: it inflates the layout and gathers its buttons, input fields,
 * social login icons, dividers, list and text views into final fields. bind checks twenty-four
 * child ids one after another, each check nested inside the previous success, and only then calls
 * the private constructor. The first id that cannot be found ends the chain and is named in a
 * NullPointerException. The root itself is not looked up but cast to LinearLayout and stored
 * twice, as rootView and as llContainer, so both refer to the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityEmailLoginBinding implements ViewBinding {
    /**
     * Every field is assigned once in the constructor from views that bind has already confirmed
     * non-null, which is what backs the NonNull annotations.
     */
    @NonNull
    public final CustomTextView btSign;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final TextInputEditText etPasswordRe;
    /**
     * ivClose uses the same id name, iv_close, as the check-network layout, but each binding
     * resolves it against its own root, so the two do not conflict.
     */
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivFacebook;
    @NonNull
    public final ImageView ivGoogle;
    @NonNull
    public final ImageView ivLine;
    @NonNull
    public final ImageView ivTwitter;
    /**
     * Not a separate child: bind assigns it the cast root view, so llContainer and getRoot return
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llLoginBtn;
    @NonNull
    public final LinearLayout llMain;
    @NonNull
    public final RelativeLayout rlTop;
    /**
     * The three TextInputLayout fields and the three TextInputEditText fields are each bound
     * independently by id; nothing here links a layout to the field it holds.
     */
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputLayout tilPasswordRe;
    @NonNull
    public final CustomTextView tvForget;
    @NonNull
    public final CustomTextView tvInfo;
    @NonNull
    public final CustomTextView tvLogin;
    @NonNull
    public final CustomTextView tvLoginTips;
    @NonNull
    public final CustomTextView tvSign;
    /**
     * Declared as plain View, so any view type with these ids satisfies the lookup and the
     * assignment cannot fail on type.
     */
    @NonNull
    public final View vLoginDivider;
    @NonNull
    public final View vSignDivider;
    /**
     * Declared after the other fields but passed first to the constructor; getRoot returns it
     * typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * rvLogin and tvReport sit after rootView and are the last two constructor parameters,
     * matching the last two lookups in bind.
     */
    @NonNull
    public final RecyclerView rvLogin;

    @NonNull
    public final CustomTextView tvReport;

    /**
     * Arguments are positional and many share a type, such as the seven CustomTextView and five
     * ImageView parameters. Swapping two of the same type still compiles but binds the wrong
     * views, so keep this order in step with the call in bind.
     */
    private ActivityEmailLoginBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView btSign, @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPasswordRe, @NonNull ImageView ivClose, @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle, @NonNull ImageView ivLine, @NonNull ImageView ivTwitter, @NonNull LinearLayout llContainer, @NonNull LinearLayout llLoginBtn, @NonNull LinearLayout llMain, @NonNull RelativeLayout rlTop, @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilPasswordRe, @NonNull CustomTextView tvForget, @NonNull CustomTextView tvInfo, @NonNull CustomTextView tvLogin, @NonNull CustomTextView tvLoginTips, @NonNull CustomTextView tvSign, @NonNull View vLoginDivider, @NonNull View vSignDivider,
            @NonNull RecyclerView rvLogin,
            @NonNull CustomTextView tvReport) {
        this.rootView = rootView;
        this.btSign = btSign;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etPasswordRe = etPasswordRe;
        this.ivClose = ivClose;
        this.ivFacebook = ivFacebook;
        this.ivGoogle = ivGoogle;
        this.ivLine = ivLine;
        this.ivTwitter = ivTwitter;
        this.llContainer = llContainer;
        this.llLoginBtn = llLoginBtn;
        this.llMain = llMain;
        this.rlTop = rlTop;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.tilPasswordRe = tilPasswordRe;
        this.tvForget = tvForget;
        this.tvInfo = tvInfo;
        this.tvLogin = tvLogin;
        this.tvLoginTips = tvLoginTips;
        this.tvSign = tvSign;
        this.vLoginDivider = vLoginDivider;
        this.vSignDivider = vSignDivider;
        this.rvLogin = rvLogin;
        this.tvReport = tvReport;
    }

    /**
     * Satisfies ViewBinding with a covariant LinearLayout return, giving callers the root without
     * a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached and has no
        // layout parameters from a container.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; the parent only shapes the root's layout
        // parameters, and attaching happens below.
        View root = inflater.inflate(R.layout.activity_email_login, parent, false);
        // parent is nullable in the signature, but passing true here with a null parent makes
        // addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing view still throws even though the root may
        // already have been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup and never after a failure, so at the end it names
        // the first view that was not found.
        int id = R.id.bt_sign;
        // findChildViewById returns null when no view with the id is found, and that null is what
        // each nested check tests. A view of the wrong type throws ClassCastException at the
        // assignment instead of producing the missing-view error.
        CustomTextView btSign = ViewBindings.findChildViewById(rootView, id);
        if (btSign != null) {
            id = R.id.et_email;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail != null) {
                id = R.id.et_password;
                TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
                if (etPassword != null) {
                    id = R.id.et_password_re;
                    TextInputEditText etPasswordRe = ViewBindings.findChildViewById(rootView, id);
                    if (etPasswordRe != null) {
                        id = R.id.iv_close;
                        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                        if (ivClose != null) {
                            id = R.id.iv_facebook;
                            ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
                            if (ivFacebook != null) {
                                id = R.id.iv_google;
                                ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
                                if (ivGoogle != null) {
                                    id = R.id.iv_line;
                                    ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
                                    if (ivLine != null) {
                                        id = R.id.iv_twitter;
                                        ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
                                        if (ivTwitter != null) {
                                            // The root is cast, not searched for, and only after
                                            // the first nine lookups have passed. A root that is
                                            // not a LinearLayout throws ClassCastException here.
                                            LinearLayout llContainer = (LinearLayout) rootView;
                                            id = R.id.ll_login_btn;
                                            LinearLayout llLoginBtn = ViewBindings.findChildViewById(rootView, id);
                                            if (llLoginBtn != null) {
                                                id = R.id.ll_main;
                                                LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
                                                if (llMain != null) {
                                                    id = R.id.rl_top;
                                                    RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
                                                    if (rlTop != null) {
                                                        // til_email, til_password and til_password_re are
                                                        // checked in that order. For example, if only
                                                        // til_password_re is missing, the first fourteen
                                                        // lookups succeed and the message names
                                                        // til_password_re.
                                                        id = R.id.til_email;
                                                        TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
                                                        if (tilEmail != null) {
                                                            id = R.id.til_password;
                                                            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
                                                            if (tilPassword != null) {
                                                                id = R.id.til_password_re;
                                                                TextInputLayout tilPasswordRe = ViewBindings.findChildViewById(rootView, id);
                                                                if (tilPasswordRe != null) {
                                                                    id = R.id.tv_forget;
                                                                    CustomTextView tvForget = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvForget != null) {
                                                                        id = R.id.tv_info;
                                                                        CustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvInfo != null) {
                                                                            id = R.id.tv_login;
                                                                            CustomTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvLogin != null) {
                                                                                id = R.id.tv_login_tips;
                                                                                CustomTextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvLoginTips != null) {
                                                                                    id = R.id.tv_sign;
                                                                                    CustomTextView tvSign = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvSign != null) {
                                                                                        id = R.id.v_login_divider;
                                                                                        View vLoginDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (vLoginDivider != null) {
                                                                                            id = R.id.v_sign_divider;
                                                                                            View vSignDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (vSignDivider != null) {
                                                                                                // rv_login and tv_report are checked last, after
                                                                                                // both dividers, so a layout lacking several ids
                                                                                                // reports the earliest one in this chain rather than
                                                                                                // these.
                                                                                                id = R.id.rv_login;
                                                                                                RecyclerView rvLogin = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rvLogin != null) {
                                                                                                    id = R.id.tv_report;
                                                                                                    CustomTextView tvReport = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvReport != null) {
                                                                                                        // Argument order must match the constructor exactly;
                                                                                                        // llContainer appears twice, first as the root and
                                                                                                        // again as the llContainer field.
                                                                                                        return new ActivityEmailLoginBinding(llContainer, btSign, etEmail, etPassword, etPasswordRe, ivClose, ivFacebook, ivGoogle, ivLine, ivTwitter, llContainer, llLoginBtn, llMain, rlTop, tilEmail, tilPassword, tilPasswordRe, tvForget, tvInfo, tvLogin, tvLoginTips, tvSign, vLoginDivider, vSignDivider, rvLogin, tvReport);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the package-qualified
        // name of id; for example, it is the full name of R.id.tv_report when that is the only
        // missing view, after all twenty-three earlier lookups have passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

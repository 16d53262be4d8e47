/*
 * Binds the login layout to typed fields under a ConstraintLayout root. Either inflate method
 * inflates R.layout.activity_login and passes its root to bind; bind may also be called on a root
 * inflated elsewhere. bind searches for each required child by ID and, when all are present,
 * returns an instance built through the private constructor. Otherwise it throws a
 * NullPointerException naming the first absent ID. The fields are final and no other state is
 * held, so a binding stays tied to the one tree it was built from.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Constructed only by bind, which checks each child for null first, so every public field is
 * non-null once an instance exists.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Same object getRoot returns; bind casts the passed root to ConstraintLayout, so a layout
     * with another top-level class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivFacebook;

    @NonNull
    public final ImageView ivGoogle;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivLine;

    @NonNull
    public final ImageView ivRecent;

    @NonNull
    public final ImageView ivTwitter;

    @NonNull
    public final LinearLayout llSplit;

    /**
     * Typed LinearLayout, while rlTop is a ConstraintLayout; each field's type must match the
     * element class in the layout, because bind's lookup casts to it.
     */
    @NonNull
    public final LinearLayout rlRecent;

    @NonNull
    public final ConstraintLayout rlTop;

    @NonNull
    public final CustomTextView tvEmail;

    @NonNull
    public final CustomTextView tvInfo;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvRecent;

    /**
     * rvLoginButton and rvLogin are two separate RecyclerView children; this binding only finds
     * them and sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvLoginButton;

    @NonNull
    public final CustomTextView tvMore;

    @NonNull
    public final CustomTextView tvFacebookTag;

    @NonNull
    public final RecyclerView rvLogin;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final CustomTextView tvLine;

    @NonNull
    public final ImageView ivCat;

    @NonNull
    public final ImageView ivCatTips;

    @NonNull
    public final CustomTextView tvReport;

    /**
     * Parameters are matched positionally to bind's call; ten are ImageView and eight
     * CustomTextView, so swapping two of the same type compiles silently and binds the wrong view
     * to a field.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle, @NonNull ImageView ivIcon,
            @NonNull ImageView ivLine, @NonNull ImageView ivRecent, @NonNull ImageView ivTwitter,
            @NonNull LinearLayout llSplit, @NonNull LinearLayout rlRecent, @NonNull ConstraintLayout rlTop,
            @NonNull CustomTextView tvEmail, @NonNull CustomTextView tvInfo, @NonNull CustomTextView tvLabel,
            @NonNull CustomTextView tvRecent,
            @NonNull RecyclerView rvLoginButton,
            @NonNull CustomTextView tvMore,
            @NonNull CustomTextView tvFacebookTag,
            @NonNull RecyclerView rvLogin,
            @NonNull ImageView ivLogo,
            @NonNull CustomTextView tvLine,
            @NonNull ImageView ivCat,
            @NonNull ImageView ivCatTips,
            @NonNull CustomTextView tvReport) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivFacebook = ivFacebook;
        this.ivGoogle = ivGoogle;
        this.ivIcon = ivIcon;
        this.ivLine = ivLine;
        this.ivRecent = ivRecent;
        this.ivTwitter = ivTwitter;
        this.llSplit = llSplit;
        this.rlRecent = rlRecent;
        this.rlTop = rlTop;
        this.tvEmail = tvEmail;
        this.tvInfo = tvInfo;
        this.tvLabel = tvLabel;
        this.tvRecent = tvRecent;
        this.rvLoginButton = rvLoginButton;
        this.tvMore = tvMore;
        this.tvFacebookTag = tvFacebookTag;
        this.rvLogin = rvLogin;
        this.ivLogo = ivLogo;
        this.tvLine = tvLine;
        this.ivCat = ivCat;
        this.ivCatTips = ivCatTips;
        this.tvReport = tvReport;
    }

    /**
     * Returns the ConstraintLayout type rather than View so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root comes back unattached, and with no parent
     * its layout_* attributes are not turned into LayoutParams.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout root itself; a given parent
        // only supplies LayoutParams for it.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent here throws
            // NullPointerException, so that combination needs a real parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All twenty-three children are looked up in the order below. The search stops at the first one
     * missing, so only that ID is reported even if later ones are also absent.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            id = R.id.iv_close;
            // Each generic lookup casts to the declared type; a view with this ID but another
            // class throws ClassCastException, which bypasses the missing-ID path.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_facebook;
            ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebook == null) {
                break missingId;
            }

            id = R.id.iv_google;
            ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivGoogle == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_line;
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.iv_recent;
            ImageView ivRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivRecent == null) {
                break missingId;
            }

            id = R.id.iv_twitter;
            ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
            if (ivTwitter == null) {
                break missingId;
            }

            id = R.id.ll_split;
            LinearLayout llSplit = ViewBindings.findChildViewById(rootView, id);
            if (llSplit == null) {
                break missingId;
            }

            id = R.id.rl_recent;
            LinearLayout rlRecent = ViewBindings.findChildViewById(rootView, id);
            if (rlRecent == null) {
                break missingId;
            }

            id = R.id.rl_top;
            ConstraintLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.tv_email;
            CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_info;
            CustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_recent;
            CustomTextView tvRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvRecent == null) {
                break missingId;
            }

            id = R.id.rv_login_button;
            RecyclerView rvLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (rvLoginButton == null) {
                break missingId;
            }

            id = R.id.tv_more;
            CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_facebook_tag;
            CustomTextView tvFacebookTag = ViewBindings.findChildViewById(rootView, id);
            if (tvFacebookTag == null) {
                break missingId;
            }

            id = R.id.rv_login;
            RecyclerView rvLogin = ViewBindings.findChildViewById(rootView, id);
            if (rvLogin == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_line;
            CustomTextView tvLine = ViewBindings.findChildViewById(rootView, id);
            if (tvLine == null) {
                break missingId;
            }

            id = R.id.iv_cat;
            ImageView ivCat = ViewBindings.findChildViewById(rootView, id);
            if (ivCat == null) {
                break missingId;
            }

            id = R.id.iv_cat_tips;
            ImageView ivCatTips = ViewBindings.findChildViewById(rootView, id);
            if (ivCatTips == null) {
                break missingId;
            }

            id = R.id.tv_report;
            CustomTextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            // Only the root is cast rather than searched for; every other argument was
            // null-checked above, in the same order as the constructor's parameters.
            return new ActivityLoginBinding((ConstraintLayout) rootView, ivClose, ivFacebook, ivGoogle, ivIcon, ivLine,
                    ivRecent, ivTwitter, llSplit, rlRecent, rlTop, tvEmail, tvInfo, tvLabel, tvRecent, rvLoginButton, tvMore, tvFacebookTag, rvLogin, ivLogo, tvLine, ivCat, ivCatTips, tvReport);
        }
        // Example: if every view through iv_logo exists but tv_line does not, the break leaves id
        // equal to R.id.tv_line and the message is the prefix plus tv_line's full resource name;
        // iv_cat and later are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so inflate and bind declare no exceptions and the failure propagates to
        // whoever inflated the screen.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

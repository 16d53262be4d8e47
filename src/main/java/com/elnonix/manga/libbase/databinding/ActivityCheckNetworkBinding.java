/*
 * Holds typed references to the views of the check-network activity layout, so callers need no
 * findViewById calls. inflate creates the layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all of them are found.
 * The first missing id stops the search and is reported by name in a NullPointerException.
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

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityCheckNetworkBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llError;
    @NonNull
    public final CustomTextView tvEmail;
    @NonNull
    public final CustomTextView tvEmailBottom;
    @NonNull
    public final CustomTextView tvLoginWifi;
    @NonNull
    public final CustomTextView tvProgress;
    @NonNull
    public final CustomTextView tvSub;
    @NonNull
    public final CustomTextView tvSwitchWifi;

    private ActivityCheckNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llError, @NonNull CustomTextView tvEmail, @NonNull CustomTextView tvEmailBottom, @NonNull CustomTextView tvLoginWifi, @NonNull CustomTextView tvProgress, @NonNull CustomTextView tvSub, @NonNull CustomTextView tvSwitchWifi) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llError = llError;
        this.tvEmail = tvEmail;
        this.tvEmailBottom = tvEmailBottom;
        this.tvLoginWifi = tvLoginWifi;
        this.tvProgress = tvProgress;
        this.tvSub = tvSub;
        this.tvSwitchWifi = tvSwitchWifi;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCheckNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no layout parameters from a
        // container.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityCheckNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters that match it, and
        // attaching is left to the check below. For that reason parent must be non-null whenever
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_check_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckNetworkBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup returns null the code after the
        // nested checks knows which view was missing.
        int id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.ll_error;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError != null) {
                id = R.id.tv_email;
                CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
                if (tvEmail != null) {
                    id = R.id.tv_email_bottom;
                    CustomTextView tvEmailBottom = ViewBindings.findChildViewById(rootView, id);
                    if (tvEmailBottom != null) {
                        id = R.id.tv_login_wifi;
                        CustomTextView tvLoginWifi = ViewBindings.findChildViewById(rootView, id);
                        if (tvLoginWifi != null) {
                            id = R.id.tv_progress;
                            CustomTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
                            if (tvProgress != null) {
                                id = R.id.tv_sub;
                                CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
                                if (tvSub != null) {
                                    id = R.id.tv_switch_wifi;
                                    CustomTextView tvSwitchWifi = ViewBindings.findChildViewById(rootView, id);
                                    if (tvSwitchWifi != null) {
                                        // The root is cast without a check, so a layout whose root
                                        // is not a ConstraintLayout fails here with
                                        // ClassCastException rather than with the missing-view
                                        // error.
                                        return new ActivityCheckNetworkBinding((ConstraintLayout) rootView, ivClose, llError, tvEmail, tvEmailBottom, tvLoginWifi, tvProgress, tvSub, tvSwitchWifi);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if tv_sub is absent, id still
        // holds R.id.tv_sub and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

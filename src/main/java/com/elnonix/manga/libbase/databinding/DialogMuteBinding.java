/*
 * Inflates or wraps the dialog_mute layout and hands back typed references to its close icon and
 * four text views, so callers need no findViewById calls or casts. Both inflate overloads end in
 * bind, which looks up each child by id beneath the root. If any child is absent, bind throws a
 * NullPointerException naming the first absent id; otherwise it builds the holder with final
 * fields. getRoot returns the ConstraintLayout that callers show as the dialog content.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogMuteBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the passed view to ConstraintLayout, so a layout whose root
     * is another type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final CustomTextView tvConfirm;

    @NonNull
    public final CustomTextView tvExpireTime;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogMuteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvExpireTime,
            @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvExpireTime = tvExpireTime;
        this.tvLabel = tvLabel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMuteBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the width
        // and height set on the layout's root element are not applied at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMuteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because with true the inflater would return
        // the parent, and bind would then be handed the wrong view; parent only supplies layout
        // params here.
        View root = inflater.inflate(R.layout.dialog_mute, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMuteBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in field order, so only the first absent view is reported; if iv_close
            // and tv_title are both absent, the message names iv_close alone.
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_expire_time;
            CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireTime == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogMuteBinding((ConstraintLayout) rootView, ivClose, tvConfirm,
                    tvExpireTime, tvLabel, tvTitle);
        }
        // Reached only through a break, with id still holding the id that failed; getResourceName
        // expands it into a full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

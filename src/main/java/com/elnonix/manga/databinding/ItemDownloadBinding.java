/*
 * Gives typed access to the ten views of the item_download layout, whose root must be a
 * RelativeLayout. Both inflate overloads create the view tree and pass it to bind, which finds
 * every child by ID and hands them all to the private constructor, so each field of a returned
 * binding is non-null. The views are searched for once and the final fields never change, so a
 * caller keeps one binding per inflated row instead of searching again on each update.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.view.ColorfulRingProgressView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDownloadBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot, whose return type narrows ViewBinding's View to
     * RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbDownload;

    @NonNull
    public final ColorfulRingProgressView crpv;

    @NonNull
    public final FrameLayout flDownloadProgress;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final CustomTextView tvName;

    @NonNull
    public final CustomTextView tvPercent;

    @NonNull
    public final CustomTextView tvState;

    @NonNull
    public final View vObscuration;

    private ItemDownloadBinding(@NonNull RelativeLayout rootView,
                                @NonNull AppCompatCheckBox cbDownload,
                                @NonNull ColorfulRingProgressView crpv,
                                @NonNull FrameLayout flDownloadProgress,
                                @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivState,
                                @NonNull RelativeLayout rlMain, @NonNull CustomTextView tvName,
                                @NonNull CustomTextView tvPercent,
                                @NonNull CustomTextView tvState, @NonNull View vObscuration) {
        this.rootView = rootView;
        this.cbDownload = cbDownload;
        this.crpv = crpv;
        this.flDownloadProgress = flDownloadProgress;
        this.ivCover = ivCover;
        this.ivState = ivState;
        this.rlMain = rlMain;
        this.tvName = tvName;
        this.tvPercent = tvPercent;
        this.tvState = tvState;
        this.vObscuration = vObscuration;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML layout attributes of the root have no container to build
        // LayoutParams for, so the view carries none until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout parameters are built for it; attaching is
        // left to addView, because inflate with attach set to true would return the parent instead
        // of the layout's own root.
        View root = inflater.inflate(R.layout.item_download, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDownloadBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        missingId:
        {
            // id is set before each search, so after a break it still names the view that failed;
            // if both tv_name and tv_state are missing, only tv_name is reported, because its
            // check comes first.
            id = R.id.cb_download;
            AppCompatCheckBox cbDownload = ViewBindings.findChildViewById(rootView, id);
            if (cbDownload == null) {
                break missingId;
            }

            id = R.id.crpv;
            ColorfulRingProgressView crpv = ViewBindings.findChildViewById(rootView, id);
            if (crpv == null) {
                break missingId;
            }

            id = R.id.fl_download_progress;
            FrameLayout flDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (flDownloadProgress == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_state;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.rl_main;
            RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.tv_name;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            CustomTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_state;
            CustomTextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.v_obscuration;
            View vObscuration = ViewBindings.findChildViewById(rootView, id);
            if (vObscuration == null) {
                break missingId;
            }

            // The cast runs only after all ten children are found, so a root that is not a
            // RelativeLayout fails here with ClassCastException.
            return new ItemDownloadBinding((RelativeLayout) rootView, cbDownload, crpv,
                    flDownloadProgress, ivCover, ivState, rlMain, tvName, tvPercent, tvState,
                    vObscuration);
        }
        // getResourceName turns the numeric ID into a readable name such as
        // com.elnonix.manga:id/cb_download for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is thrown rather than returned as null, so bind never gives back a
        // half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

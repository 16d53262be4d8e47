/*
 * Binds the image-preview layout to four typed child views under a RelativeLayout root. The
 * inflate methods inflate R.layout.activity_image_preview and pass the root to bind, which looks
 * up each child by ID and throws, naming the first one absent. Fields are set once in the private
 * constructor, and nothing else is stored.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.matisse.PreviewViewPager;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityImagePreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout bottomToolbar;

    @NonNull
    public final ImageView ivDownload;

    /**
     * Typed as PreviewViewPager, so any other class under R.id.pager makes bind throw
     * ClassCastException instead of reporting a missing view.
     */
    @NonNull
    public final PreviewViewPager pager;

    @NonNull
    public final CustomTextView tvNum;

    private ActivityImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottomToolbar,
            @NonNull ImageView ivDownload, @NonNull PreviewViewPager pager, @NonNull CustomTextView tvNum) {
        this.rootView = rootView;
        this.bottomToolbar = bottomToolbar;
        this.ivDownload = ivDownload;
        this.pager = pager;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Uses attachToRoot false and adds the root by hand below, so attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
        int id;
        // Lookup order is bottom_toolbar, iv_download, pager, tv_num; if several are missing, only
        // the earliest in that order is named.
        missingId: {
            id = R.id.bottom_toolbar;
            FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomToolbar == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.pager;
            PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tv_num;
            CustomTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout rather than looked up, so only its class is
            // checked.
            return new ActivityImagePreviewBinding((RelativeLayout) rootView, bottomToolbar, ivDownload, pager, tvNum);
        }
        // Example: a missing tv_num leaves id equal to R.id.tv_num, and the message ends with that
        // ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

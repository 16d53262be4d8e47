/*
 * Binds item_comment_load_failed, a LinearLayout with a refresh icon and two text views. inflate
 * creates the tree detached and passes it to bind, after adding it to parent if asked. bind finds
 * the icon, then tvEmptyRefresh, then tvRefreshTips, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCommentLoadFailedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final CustomTextView tvEmptyRefresh;

    @NonNull
    public final CustomTextView tvRefreshTips;

    private ItemCommentLoadFailedBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivRefresh, @NonNull CustomTextView tvEmptyRefresh,
            @NonNull CustomTextView tvRefreshTips) {
        this.rootView = rootView;
        this.ivRefresh = ivRefresh;
        this.tvEmptyRefresh = tvEmptyRefresh;
        this.tvRefreshTips = tvRefreshTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; with attachToParent true it must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.item_comment_load_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentLoadFailedBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id to id first, so a break carries the failing id out of the
        // block.
        missingId: {
            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.tv_empty_refresh;
            CustomTextView tvEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyRefresh == null) {
                break missingId;
            }

            // Checked last, so it is named in the error only when both earlier views were found.
            id = R.id.tv_refresh_tips;
            CustomTextView tvRefreshTips = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshTips == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemCommentLoadFailedBinding((LinearLayout) rootView, ivRefresh,
                    tvEmptyRefresh, tvRefreshTips);
        }
        // Reached only after a break; the message ends with a name of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_download_detail layout, whose root must be a LinearLayout, in an object that
 * holds its seven named child views. Both inflate overloads build the tree and always delegate to
 * bind, which resolves each child by ID before the private constructor stores it, so every field
 * of a returned binding is non-null. Holding these references spares repeated view searches each
 * time the row's content changes.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDownloadDetailBinding implements ViewBinding {

    /**
     * Exposed by getRoot as a LinearLayout rather than the plain View that ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final RelativeLayout rlState;

    @NonNull
    public final CustomTextView tvRead;

    @NonNull
    public final CustomTextView tvState;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final CustomTextView tvUnlock;

    /**
     * Reached only from bind, after all seven lookups have succeeded.
     */
    private ItemDownloadDetailBinding(@NonNull LinearLayout rootView,
                                      @NonNull AppCompatCheckBox cbSelect,
                                      @NonNull ImageView ivState, @NonNull RelativeLayout rlState,
                                      @NonNull CustomTextView tvRead,
                                      @NonNull CustomTextView tvState,
                                      @NonNull CustomTextView tvTitle,
                                      @NonNull CustomTextView tvUnlock) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivState = ivState;
        this.rlState = rlState;
        this.tvRead = tvRead;
        this.tvState = tvState;
        this.tvTitle = tvTitle;
        this.tvUnlock = tvUnlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDownloadDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's XML layout attributes have nothing to be built against, so it
        // gets its layout parameters only when a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDownloadDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach stays false so the returned view is the layout's own root; the flag is honoured
        // afterwards by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_download_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDownloadDetailBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        missingId:
        {
            // Searches stop at the first gap, so a missing cb_select is reported ahead of any
            // later missing ID such as tv_unlock.
            id = R.id.cb_select;
            AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.iv_state;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.rl_state;
            RelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
            if (rlState == null) {
                break missingId;
            }

            id = R.id.tv_read;
            CustomTextView tvRead = ViewBindings.findChildViewById(rootView, id);
            if (tvRead == null) {
                break missingId;
            }

            id = R.id.tv_state;
            CustomTextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unlock;
            CustomTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }

            // A root of any other type than LinearLayout fails this cast with ClassCastException,
            // but only once every child has been found.
            return new ItemDownloadDetailBinding((LinearLayout) rootView, cbSelect, ivState,
                    rlState, tvRead, tvState, tvTitle, tvUnlock);
        }
        // Converts the failed ID to its resource name, e.g. com.elnonix.manga:id/tv_unlock, which
        // ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

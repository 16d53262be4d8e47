/*
 * Wraps the record-empty layout so callers reach its icon, title and container through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind, which resolves the
 * children by ID and builds the instance once. The root is also exposed as llDataEmpty, so
 * getRoot() and llDataEmpty return the same LinearLayout.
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

public final class LayoutRecordDataEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llDataEmpty;

    @NonNull
    public final CustomTextView tvTitle;

    private LayoutRecordDataEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull LinearLayout llDataEmpty, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llDataEmpty = llDataEmpty;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecordDataEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecordDataEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it.
        // Attaching is done by the explicit addView below, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_record_data_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecordDataEmptyBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block jumps to the error path with id still holding the
        // last ID tried. For example, if iv_icon is found but tv_title is not, id is R.id.tv_title
        // and the exception names that resource.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // There is no lookup here, so the root must itself be a LinearLayout; any other type
            // throws ClassCastException instead of reaching the missing-ID message.
            LinearLayout llDataEmpty = (LinearLayout) rootView;

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutRecordDataEmptyBinding((LinearLayout) rootView, ivIcon, llDataEmpty,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

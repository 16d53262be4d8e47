/*
 * Binds item_load_more, a LinearLayout with a progress bar and a text label. inflate builds it
 * detached, optionally adds it to parent, then calls bind. bind looks up the progress bar before
 * the label and throws a NullPointerException naming the first id not found.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemLoadMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pgProgress;

    /**
     * 加载
     */
    @NonNull
    public final CustomTextView tvName;

    private ItemLoadMoreBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pgProgress,
            @NonNull CustomTextView tvName) {
        this.rootView = rootView;
        this.pgProgress = pgProgress;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; with attachToParent true it must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.item_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Searched first, so if both views are absent only pg_progress is named in the error.
            id = R.id.pg_progress;
            ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
            if (pgProgress == null) {
                break missingId;
            }

            id = R.id.tv_name;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemLoadMoreBinding((LinearLayout) rootView, pgProgress, tvName);
        }
        // Reached only through a break; the message ends with the full resource name, for example
        // one ending in id/tv_name when only the label is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_fast_reader layout, a RelativeLayout root holding a SimpleDraweeView, two
 * CustomTextViews, a LinearLayout and a plain View. Both inflate overloads funnel into bind, which
 * finds all five children by ID in turn and constructs the binding only when none is missing. The
 * first ID that is not found is thrown as a NullPointerException.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFastReaderBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView ivContent;

    @NonNull
    public final CustomTextView tvReload;

    @NonNull
    public final CustomTextView tvReport;

    /**
     * Typed as LinearLayout, so a v_failed view of another type would fail with ClassCastException
     * when the lookup result is assigned in bind.
     */
    @NonNull
    public final LinearLayout vFailed;

    /**
     * Typed as plain View, so any view type under v_line is accepted.
     */
    @NonNull
    public final View vLine;

    private ItemFastReaderBinding(@NonNull RelativeLayout rootView,
                                  @NonNull SimpleDraweeView ivContent,
                                  @NonNull CustomTextView tvReload,
                                  @NonNull CustomTextView tvReport,
                                  @NonNull LinearLayout vFailed, @NonNull View vLine) {
        this.rootView = rootView;
        this.ivContent = ivContent;
        this.tvReload = tvReload;
        this.tvReport = tvReport;
        this.vFailed = vFailed;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFastReaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout attributes are not turned into layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFastReaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflated root, not the parent, is what bind receives;
        // a true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_fast_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFastReaderBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        missingId:
        {
            // Checks run from iv_content to v_line; the first null ends the block, so later IDs
            // are never searched.
            id = R.id.iv_content;
            SimpleDraweeView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.tv_reload;
            CustomTextView tvReload = ViewBindings.findChildViewById(rootView, id);
            if (tvReload == null) {
                break missingId;
            }

            id = R.id.tv_report;
            CustomTextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.v_failed;
            LinearLayout vFailed = ViewBindings.findChildViewById(rootView, id);
            if (vFailed == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Cast last, so a root that is not a RelativeLayout throws ClassCastException only
            // after all five children are found.
            return new ItemFastReaderBinding((RelativeLayout) rootView, ivContent, tvReload,
                    tvReport, vFailed, vLine);
        }
        // Turns the failed ID into its resource name, such as com.elnonix.manga:id/v_failed, for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a popup made of three text actions (delete, report, share) and one divider view under a
 * LinearLayout root. The two inflate overloads funnel into bind, which resolves all four children
 * by ID in a fixed order before building the immutable binding. A missing child stops the process
 * with a NullPointerException naming that child's resource, so a caller never receives a partly
 * filled binding.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutReportSharePopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView tvDelete;

    @NonNull
    public final CustomTextView tvReport;

    @NonNull
    public final CustomTextView tvShare;

    /**
     * Typed as a plain View, so whatever view carries this ID satisfies the lookup without a cast.
     */
    @NonNull
    public final View vSpiltLine;

    private LayoutReportSharePopupBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView tvDelete, @NonNull CustomTextView tvReport,
            @NonNull CustomTextView tvShare, @NonNull View vSpiltLine) {
        this.rootView = rootView;
        this.tvDelete = tvDelete;
        this.tvReport = tvReport;
        this.tvShare = tvShare;
        this.vSpiltLine = vSpiltLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReportSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReportSharePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build matching layout params; a true attachToParent then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_report_share_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReportSharePopupBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run delete, report, share, divider. If tv_delete and tv_report exist but
        // tv_share does not, the break leaves id at R.id.tv_share, and the message names it even
        // if the divider is also missing.
        missingId: {
            id = R.id.tv_delete;
            CustomTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_report;
            CustomTextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.tv_share;
            CustomTextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.v_spilt_line;
            View vSpiltLine = ViewBindings.findChildViewById(rootView, id);
            if (vSpiltLine == null) {
                break missingId;
            }

            // Reaching this line means all four children were found. The cast requires the root to
            // be a LinearLayout.
            return new LayoutReportSharePopupBinding((LinearLayout) rootView, tvDelete, tvReport,
                    tvShare, vSpiltLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

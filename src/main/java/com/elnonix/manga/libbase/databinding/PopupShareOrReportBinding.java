/*
 * Binds the share, report and delete popup: inflate builds the layout and bind finds its three
 * text entries by ID, returning a holder of the LinearLayout root and those views or throwing with
 * the name of the first missing one.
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

public final class PopupShareOrReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView tvDelete;

    @NonNull
    public final CustomTextView tvReport;

    @NonNull
    public final CustomTextView tvShare;

    private PopupShareOrReportBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView tvDelete, @NonNull CustomTextView tvReport,
            @NonNull CustomTextView tvShare) {
        this.rootView = rootView;
        this.tvDelete = tvDelete;
        this.tvReport = tvReport;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupShareOrReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupShareOrReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below so that bind always
        // receives the inflated root.
        View root = inflater.inflate(R.layout.popup_share_or_report, parent, false);
        // A true flag needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupShareOrReportBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so when a view is absent the break leaves it holding that
        // view's ID; the order is delete, report, share, so if both report and share are missing
        // only report is named.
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

            // All three were found; the root must be a LinearLayout or the cast throws
            // ClassCastException.
            return new PopupShareOrReportBinding((LinearLayout) rootView, tvDelete, tvReport,
                    tvShare);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds a report's arguments until the user answers the confirm dialog that
 * CommentDetailCallbacks.reportComment builds. On confirm, each null extra becomes "", commentId
 * and reason must be non-null, everything goes to the view model's onReportClick, and a success
 * toast is shown. Cancel does nothing.
 */
package com.elnonix.manga.comment;

import com.elnonix.manga.libbase.view.CustomDialog;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import java.util.Objects;

public final class ReportCallback implements CustomDialog.DialogListener {
    public final String commentId;
    public final CommentDetailFragment fragment;
    public final String reason;
    public final String extra1;
    public final String extra2;
    public final String extra3;
    public final String extra4;
    public final String extra5;
    public final String extra6;

    public ReportCallback(CommentDetailFragment fragment, String commentId, String reason, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.reason = reason;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
        this.extra6 = extra6;
    }

    @Override
    public final void onConfirm() {
        CommentDetailViewModel viewModel = fragment.getViewModel();
        String extra1 = this.extra1;
        // The view model always gets strings, never null, for the six extras.
        String safe1 = extra1 == null ? "" : extra1;
        String extra2 = this.extra2;
        String safe2 = extra2 == null ? "" : extra2;
        String extra3 = this.extra3;
        String safe3 = extra3 == null ? "" : extra3;
        String extra4 = this.extra4;
        String safe4 = extra4 == null ? "" : extra4;
        String extra5 = this.extra5;
        String safe5 = extra5 == null ? "" : extra5;
        String extra6 = this.extra6;
        String safe6 = extra6 == null ? "" : extra6;
        String commentId = this.commentId;
        // reportComment builds this callback only when commentId and reason are non-null, so these
        // checks do not throw on that path.
        Objects.requireNonNull(commentId);
        String reason = this.reason;
        Objects.requireNonNull(reason);
        viewModel.onReportClick(commentId, reason, safe1, safe2, safe3, safe4, safe5, safe6);
        // The toast is shown right after onReportClick returns, and no result is checked.
        ToastUtils.showToast(StringResourceIds.succeeded);
    }

    @Override
    public final void cancel() {
    }
}

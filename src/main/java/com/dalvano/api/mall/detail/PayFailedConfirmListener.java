/*
 * Dialog listener for a failed payment: confirming calls the activity's turnToPayFailed with the
 * retry flag fixed at construction, and cancelling does nothing.
 */
package com.dalvano.api.mall.detail;

import com.elnonix.manga.libbase.view.CustomDialog;

public final class PayFailedConfirmListener implements CustomDialog.DialogListener {
    public final MallDetailActivity activity;
    public final boolean retry;

    public PayFailedConfirmListener(MallDetailActivity mallDetailActivity, boolean retry) {
        this.activity = mallDetailActivity;
        this.retry = retry;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void onConfirm() {
        this.activity.turnToPayFailed(this.retry);
    }
}

package com.dalvano.api.mall.detail;

import unnamed.ActionCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import unnamed.CoroutineContext2;

/**
 * Confirm/cancel callback bound to one MallDetailActivity. retry is fixed at construction and
 * cannot change afterwards.
 */
public final class PayFailedConfirmListener implements ActionCallback {
    public final MallDetailActivity activity;
    public final boolean retry;

    public PayFailedConfirmListener(MallDetailActivity mallDetailActivity, boolean z) {
        this.activity = mallDetailActivity;
        this.retry = z;
    }

    /**
     * Dismissing does nothing; no work is launched.
     */
    @Override // unnamed.ActionCallback
    public final void cancel() {
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        CoroutineContext2 context = IoDispatcher.context;
        boolean z = this.retry;
        MallDetailActivity mallDetailActivity = this.activity;
        // Work runs through the activity's own launch on the IO context, with retry passed through
        // unchanged.
        mallDetailActivity.launch(context, new MallDetailActivity$turnToPayFailed$1$confirm$1(z, mallDetailActivity, null));
    }
}

/*
 * Failure listener used while RechargeActivity restores its instance state. On failure it prints
 * the stack trace, then launches a restore coroutine with the saved Bundle, the exception and the
 * activity, so the failure goes to that coroutine rather than being thrown.
 */
package com.elnonix.manga.payment.recharge;

import android.os.Bundle;

import com.google.android.gms.tasks.OnFailureListener;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import unnamed.LaunchDispatcher;

public final class RestoreFailureListener implements OnFailureListener {
    public final RechargeActivity activity;
    public final Bundle savedInstanceState;

    public RestoreFailureListener(RechargeActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final void onFailure(Exception exception) {
        int defaultState = RechargeActivity.DEFAULT_STATE;
        exception.printStackTrace();
        AppDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        LaunchDispatcher dispatcher = DispatcherLoader.dispatcher;
        Bundle bundle = this.savedInstanceState;
        RechargeActivity rechargeActivity = this.activity;
        // Uses the same DispatcherLoader.dispatcher that RechargeGracePeriodCallback uses for its
        // type 0 restore coroutine.
        rechargeActivity.launch(dispatcher, new RechargeActivity$restoreInstanceSate$1$2$1(bundle, exception, rechargeActivity, null));
    }
}

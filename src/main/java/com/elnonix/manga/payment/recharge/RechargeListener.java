/*
 * Event listener that, on any event, launches RechargeActivity's setListener coroutine through
 * DispatcherLoader.dispatcher; the event source itself is not read.
 */
package com.elnonix.manga.payment.recharge;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
import unnamed.EventSource;
import unnamed.LaunchDispatcher;
import unnamed.OnEventListener;

public final class RechargeListener implements OnEventListener {
    public final RechargeActivity activity;

    public RechargeListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(EventSource it) {
        int defaultState = RechargeActivity.DEFAULT_STATE;
        AppDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        LaunchDispatcher dispatcher = DispatcherLoader.dispatcher;
        RechargeActivity rechargeActivity = this.activity;
        // Each event launches a fresh coroutine, so repeated events start repeated runs.
        rechargeActivity.launch(dispatcher, new RechargeActivity$setListener$1$1(rechargeActivity, null));
    }
}

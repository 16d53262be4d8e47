/*
 * Passes countdown callbacks on to the recharge guide screen. Each tick and the final expiry start
 * a coroutine through the activity's own launch, on the main dispatcher, so screen updates run on
 * the UI thread. Ticks also pass along the remaining milliseconds.
 */
package com.elnonix.manga.payment.recharge;

import kotlinx.coroutines.Dispatchers;
import unnamed.BaseCountdownTimer;
import unnamed.DefaultDispatcher;
import unnamed.MainDispatcher;

public final class GuideCountdownTimer extends BaseCountdownTimer {
    public final RechargeGuideToPremiumActivity activity;

    public GuideCountdownTimer(long millisInFuture, RechargeGuideToPremiumActivity activity) {
        super(millisInFuture);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Read only so that the dispatcher class is initialised.
        DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
        MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        this.activity.launch(mainDispatcher, new RechargeGuideToPremiumActivity$initCustom$2$onFinish$1(this.activity, null));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Read only so that the dispatcher class is initialised.
        DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
        MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        // millisUntilFinished goes into each coroutine's constructor, so every launched coroutine
        // sees the value of its own tick even if a later tick runs first.
        this.activity.launch(mainDispatcher, new RechargeGuideToPremiumActivity$initCustom$2$onTick$1(this.activity, millisUntilFinished, null));
    }
}

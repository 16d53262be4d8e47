/*
 * Success step of the subscription state restore. invoke launches a coroutine on
 * IoDispatcher.dispatcher that gets only the saved Bundle, not the activity. It ignores its own
 * argument and returns UnitValue.INSTANCE.
 */
package com.elnonix.manga.payment.plus;

import android.os.Bundle;

import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class SubscriptionRestoreAction implements ValueTransform {
    public final SubscriptionActivity activity;
    public final Bundle savedState;

    public SubscriptionRestoreAction(SubscriptionActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke(Object obj) {
        activity.launch(IoDispatcher.dispatcher, new SubscriptionActivity$restoreInstanceSate$1$1$1(savedState, null));
        return UnitValue.INSTANCE;
    }
}

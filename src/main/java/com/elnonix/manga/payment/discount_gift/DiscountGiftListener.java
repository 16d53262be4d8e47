/*
 * On every trigger, starts the DiscountGiftActivity listener coroutine on IoDispatcher.dispatcher.
 * The event is ignored, so each trigger from any source launches a new coroutine.
 */
package com.elnonix.manga.payment.discount_gift;

import kotlinx.coroutines.Dispatchers;
import unnamed.TriggerListener;
import unnamed.TriggerSource;

public final class DiscountGiftListener implements TriggerListener {
    public final DiscountGiftActivity activity;

    public DiscountGiftListener(DiscountGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrigger(TriggerSource event) {
        activity.launch(IoDispatcher.dispatcher, new DiscountGiftActivity$setListener$1$1(activity, null));
    }
}

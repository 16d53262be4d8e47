/*
 * Success step of the discount gift state restore. When invoked, it launches a coroutine on the IO
 * dispatcher that gets the saved Bundle and the activity. It ignores its own argument and returns
 * UnitValue.INSTANCE.
 */
package com.elnonix.manga.payment.discount_gift;

import android.os.Bundle;

import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class DiscountGiftRestoreAction implements ValueTransform {
    public final DiscountGiftActivity activity;
    public final Bundle savedState;

    public DiscountGiftRestoreAction(DiscountGiftActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke(Object obj) {
        activity.launch(Dispatchers.getIO(), new DiscountGiftActivity$restoreInstanceSate$1$1$1(savedState, activity, null));
        return UnitValue.INSTANCE;
    }
}

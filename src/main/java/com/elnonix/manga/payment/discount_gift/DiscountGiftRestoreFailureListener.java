/*
 * Failure step paired with DiscountGiftRestoreAction. It prints the exception's stack trace, then
 * launches a coroutine on the IO dispatcher. That coroutine gets the saved Bundle, the exception
 * and the activity, so the failure is handled in the activity as well as logged.
 */
package com.elnonix.manga.payment.discount_gift;

import android.os.Bundle;

import com.google.android.gms.tasks.OnFailureListener;

import kotlinx.coroutines.Dispatchers;

public final class DiscountGiftRestoreFailureListener implements OnFailureListener {
    public final DiscountGiftActivity activity;
    public final Bundle savedState;

    public DiscountGiftRestoreFailureListener(DiscountGiftActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void onFailure(Exception exception) {
        exception.printStackTrace();
        activity.launch(Dispatchers.getIO(), new DiscountGiftActivity$restoreInstanceSate$1$2$1(savedState, exception, activity, null));
    }
}

/*
 * Failure step paired with SubscriptionRestoreAction. It prints the exception's stack trace, then
 * launches a coroutine on the IO dispatcher with the saved Bundle, the exception and the activity.
 * Unlike the success step, this coroutine does get the activity.
 */
package com.elnonix.manga.payment.plus;

import android.os.Bundle;

import com.google.android.gms.tasks.OnFailureListener;

import kotlinx.coroutines.Dispatchers;

public final class SubscriptionRestoreFailureListener implements OnFailureListener {
    public final SubscriptionActivity activity;
    public final Bundle savedState;

    public SubscriptionRestoreFailureListener(SubscriptionActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void onFailure(Exception exception) {
        exception.printStackTrace();
        activity.launch(Dispatchers.getIO(), new SubscriptionActivity$restoreInstanceSate$1$2$1(savedState, exception, activity, null));
    }
}

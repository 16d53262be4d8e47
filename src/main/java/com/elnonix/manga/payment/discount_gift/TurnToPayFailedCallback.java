/*
 * Dialog callback for a failed switch to payment. confirm launches a coroutine on the IO
 * dispatcher with the activity and the showConfirm flag fixed at construction. cancel does
 * nothing, so dismissing starts no work.
 */
package com.elnonix.manga.payment.discount_gift;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;

public final class TurnToPayFailedCallback implements ActionCallback {
    public final DiscountGiftActivity activity;
    public final boolean showConfirm;

    public TurnToPayFailedCallback(DiscountGiftActivity activity, boolean showConfirm) {
        this.activity = activity;
        this.showConfirm = showConfirm;
    }

    @Override
    public void confirm() {
        activity.launch(Dispatchers.getIO(), new DiscountGiftActivity$turnToPayFailed$1$confirm$1(showConfirm, activity, null));
    }

    @Override
    public void cancel() {
    }
}

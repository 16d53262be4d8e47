/*
 * Callback for the subscription account authorize dialog. confirm launches a coroutine on
 * IoDispatcher.dispatcher carrying the activity and the Purchase given at construction. cancel
 * does nothing, so declining starts no work with that purchase.
 */
package com.elnonix.manga.payment.plus;

import com.android.billingclient.api.Purchase;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;

public final class SubscriptionAuthorizeConfirm implements ActionCallback {
    public final SubscriptionActivity activity;
    public final Purchase purchase;

    public SubscriptionAuthorizeConfirm(SubscriptionActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void confirm() {
        activity.launch(IoDispatcher.dispatcher, new SubscriptionActivity$showAccountAuthorizeDialog$1$confirm$1(activity, purchase, null));
    }

    @Override
    public void cancel() {
    }
}

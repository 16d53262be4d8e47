package com.elnonix.manga.payment.plus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SubscriptionView

/**
 * Hides the progress after a successful purchase.
 */
suspend fun SubscriptionPresenter.notifyPurchasesSuccess() {
    // The view is touched only on Main, whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        (getView() as SubscriptionView?)?.hideProgress()
    }
}

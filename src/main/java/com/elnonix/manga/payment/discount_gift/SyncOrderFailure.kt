/*
 * Shows the pay-failed state on the main thread after a sync request fails.
 */
package com.elnonix.manga.payment.discount_gift

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiscountGiftPresenter.syncOrderFailure() {
    withContext(Dispatchers.Main) {
        view()?.turnToPayFailed(true)
    }
}

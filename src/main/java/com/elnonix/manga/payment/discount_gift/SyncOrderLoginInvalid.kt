/*
 * Forwards an invalid-login sync reply to the view on the main thread.
 */
package com.elnonix.manga.payment.discount_gift

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiscountGiftPresenter.syncOrderLoginInvalid() {
    withContext(Dispatchers.Main) {
        view()?.onLoginInvalid()
    }
}

/*
 * Hides loading on the main thread, then tells the view that sync has finished.
 */
package com.elnonix.manga.payment.discount_gift

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DiscountGiftPresenter.syncOrderFinished() = withContext(Dispatchers.Main) {
    view?.hideLoading()
    view?.onSyncFinished()
}

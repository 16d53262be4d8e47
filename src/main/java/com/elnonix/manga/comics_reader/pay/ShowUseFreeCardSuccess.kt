/*
 * Tells any attached view, on the main thread, that the free card was used.
 */
package com.elnonix.manga.comics_reader.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FreeClockSkipAdsPresenter.showUseFreeCardSuccess() {
    withContext(Dispatchers.Main) {
        view()?.onFreeCardUsed()
    }
}

/*
 * Sends a POST to the store usage endpoint and lets UseFreeCardCallback report the outcome to the
 * presenter.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.requestUseFreeCard(cardBagId: String?, presenter: FreeClockSkipAdsPresenter) {
    // When cardBagId is null, the parameter is left out of the request entirely.
    APIBuilder("api/store/goods/usage").let { request ->
        cardBagId?.let { request.params["cardBagId"] = it }
        request.callback = UseFreeCardCallback(presenter)
        request.post()
    }
}

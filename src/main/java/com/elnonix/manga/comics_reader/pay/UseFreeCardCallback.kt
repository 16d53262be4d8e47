/*
 * Passes the result of the free-card usage request to the presenter. It switches to the main
 * thread first, then calls failureUseFreeCard or successUseFreeCard.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UseFreeCardCallback(val presenter: FreeClockSkipAdsPresenter):
    HttpRequest.ResponseCallback() {
    override suspend fun onError(
        errorCode: Int,
        errorMessage: String?,
        needRetry: Boolean
    ) {
        // Only the error message is passed on. errorCode and needRetry are not used.
        withContext(Dispatchers.Main) {
            failureUseFreeCard(presenter, errorMessage)
        }
    }

    /**
     * The response body is ignored, and success carries no data.
     */
    override suspend fun onSuccess(response: String?) {
        withContext(Dispatchers.Main) {
            successUseFreeCard(presenter)
        }
    }
}

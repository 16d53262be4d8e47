/*
 * Posts the plus subscription list request, and its response goes to a callback that reports back
 * to this presenter.
 */
package com.elnonix.manga.payment.plus

import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.CoroutineScope

/**
 * Requests the plus subscription list.
 */
suspend fun SubscriptionPresenter.loadPlusList(scope: CoroutineScope) {
    APIBuilder("api/new/plus/list")
        .let {
            it.callback = SubscriptionLoadDataCallback(this)
            it.post()
        }
}

/*
 * Requests the next page from the endpoint loadData uses, sending the current lastTimestamp.
 * Results go to a separate callback class, and the job is not stored.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.http.HttpApiBuilder
import kotlinx.coroutines.Dispatchers

internal fun PremiumAdvanceMoreActivity.readMore() {
    launch(Dispatchers.IO) {
        HttpApiBuilder("api/new/premiumBook/firstLook")
            .apply {
                params["timestamp"] = lastTimestamp
                callback = PremiumAdvanceMoreCallback2(this@readMore)
            }.post()
    }
}

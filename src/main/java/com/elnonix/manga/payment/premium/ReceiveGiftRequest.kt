/*
 * Sends a POST to the gift-receive endpoint with the gift's type fields and hands the response to
 * ReceiveGiftCallback, built from the same item, event log, activity and adapter.
 */
package com.elnonix.manga.payment.premium

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import unnamed.PremiumGiftAdapter

class ReceiveGiftRequest(
    private val item: ModelPremiumGift,
    private val event: EventLog,
    private val activity: PremiumActivity,
    private val adapter: PremiumGiftAdapter,
) {
    suspend fun send() {
        // apply sets params and the callback before post() runs, so the request goes out with
        // every field in place.
        HttpApiBuilder("api/excitationsys/premium/gift/receive").apply {
            params["giftType"] = item.giftType
            params["type"] = item.type
            // An empty list of group ids is always sent
            params["groupIds"] = ArrayList<Any>()
            callback = ReceiveGiftCallback(item, event, activity, adapter)
        }.post()
    }
}

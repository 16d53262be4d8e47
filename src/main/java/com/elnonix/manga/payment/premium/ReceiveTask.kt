/*
 * Claims a premium gift task by posting its id to the task-receive endpoint, with the reply
 * handled by PremiumReceiveTaskHandler.
 */
package com.elnonix.manga.payment.premium

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.http.APIBuilder as HttpRequest
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import unnamed.PremiumGiftAdapter

internal suspend fun PremiumActivity.receiveTask(
    item: ModelPremiumGift,
    event: EventLog,
    adapter: PremiumGiftAdapter
) {
    HttpRequest(
        "api/excitationsys/task/receive"
    ).apply {
        // A null id leaves taskId out of the request.
        item.id?.let { params["taskId"] = it }
        params["isDouble"] = false
        // The handler gets the gift, event, activity and adapter.
        callback = PremiumReceiveTaskHandler(item, event, this@receiveTask, adapter)
        post()
    }
}

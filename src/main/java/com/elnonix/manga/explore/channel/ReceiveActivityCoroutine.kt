/*
 * Sends a receive request for one item, identified by its activityId and id, and leaves
 * ReceiveActivityCallback to update the item and receiveState.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.APIBuilder

class ReceiveActivityCoroutine(
    private val item: FreeVm.ModelFreeItem,
    private val vm: FreeVm
) {

    suspend operator fun invoke() {
        val builder = APIBuilder("api/new/zeroshopping/receive")
        builder.params["activityId"] = item.activityId
        builder.params["id"] = item.id
        builder.callback = ReceiveActivityCallback(item, vm)
        builder.build()
    }
}

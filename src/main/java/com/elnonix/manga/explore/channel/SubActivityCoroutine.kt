/*
 * Sends a subscribe toggle request for one item and leaves the state change to
 * SubActivityCallback.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.APIBuilder

class SubActivityCoroutine(
    private val item: FreeVm.ModelFreeItem,
    private val diffTime: Long,
    private val vm: FreeVm
) {

    suspend operator fun invoke() {
        // Chosen from the state before the toggle: 1 when the item is not yet subscribed and 0
        // when it is.
        val type = if (!item.isSub) 1 else 0
        val builder = APIBuilder("api/new/zeroshopping/sub")
        builder.params["activityId"] = item.activityId
        builder.params["id"] = item.id
        builder.params["type"] = type
        builder.callback = SubActivityCallback(item, diffTime, vm)
        builder.build()
    }
}

/*
 * Sends the claim request for one comic's ticket gift with its id, and routes the response to a
 * ReceiveTicketGiftCallback bound to that comic and the view model. Because invoke is a suspend
 * function, it must be called from a coroutine.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.APIBuilder

class ReceiveTicketGiftCoroutine(
    private val item: ModelTicketGiftComics,
    private val model: TicketGiftViewModel
) {
    suspend operator fun invoke() {
        APIBuilder("api/new/giftsbooklist/v1/receive")
            .apply {
                // The id parameter is added only when the comic has one; a null id sends the
                // request without it.
                item.id?.also { params["id"] = it }
            }
            .apply {
                callback = ReceiveTicketGiftCallback(
                    item,
                    model
                )
            }.execute()
    }
}

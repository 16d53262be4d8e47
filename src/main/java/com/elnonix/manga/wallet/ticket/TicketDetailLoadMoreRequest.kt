/*
 * Posts the next-page ticket detail request, resuming from the view model's timestamp cursor;
 * mangaId is sent only when it is non-null.
 */
package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.libbase.http.APIBuilder

internal suspend fun requestLoadMore(mangaId: String?, viewModel: TicketDetailViewModel) {
    val url = "api/new/wallet/tickets/details"
    val request = APIBuilder(url)
    mangaId?.let { request.params["mangaId"] = it }
    request.params["timestamp"] = viewModel.lastTimestamp
    request.callback = TicketDetailLoadMoreCallback(viewModel)
    request.post()
}

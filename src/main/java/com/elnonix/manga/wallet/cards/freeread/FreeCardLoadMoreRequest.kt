package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.http.APIBuilder

// Requests the next page of the free card bag, starting at the view model's last timestamp.
object FreeCardLoadMoreRequest {
    suspend fun run(viewModel: FreeCardViewModel) {
        val request = APIBuilder("api/new/wallet/cardBag")
        request.params["type"] = 3
        // Unlike loadData, this keeps lastTimestamp as it stands, so the request continues after
        // the last loaded page.
        request.params["timestamp"] = viewModel.lastTimestamp
        request.callback = FreeCardLoadMoreCallback(viewModel)
        request.post()
    }
}

package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.http.APIBuilder

// Redeems the given free card; the card bag id is only sent when present.
object FreeCardUseRequest {
    suspend fun run(item: ModelFreeCard, viewModel: FreeCardViewModel) {
        val request = APIBuilder("api/store/goods/usage")
        request.params["cardBagId"] = item.cardBagId
        request.callback = FreeCardUseCallback(item, viewModel)
        request.post()
    }
}

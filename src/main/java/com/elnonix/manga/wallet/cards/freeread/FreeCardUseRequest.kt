package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.http.HttpRequestBuilder

// Redeems the given free card; the card bag id is only sent when present.
object FreeCardUseRequest {
    suspend fun run(item: ModelFreeCard, viewModel: FreeCardViewModel) {
        val request = HttpRequestBuilder("api/store/goods/usage")
        // A card with a null cardBagId is still posted, just without that parameter.
        item.cardBagId?.let { cardBagId ->
            request.params["cardBagId"] = cardBagId
        }
        request.callback = FreeCardUseCallback(item, viewModel)
        request.post()
    }
}

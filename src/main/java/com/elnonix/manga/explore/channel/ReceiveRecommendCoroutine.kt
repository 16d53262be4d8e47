/*
 * Sends a receive request for a recommended book by its id and bundles the book with the two
 * strings, so that ReceiveRecommendCallback can publish them together.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.APIBuilder

class ReceiveRecommendCoroutine(
    private val item: FreeVm.ModelFreeRecommend,
    private val receiveRecommendMdl: String,
    private val receiveRecommendP: String,
    private val vm: FreeVm
) {

    suspend operator fun invoke() {
        val bundle = FreeVm.ModelRecommendResult(
            item,
            receiveRecommendMdl,
            receiveRecommendP
        )
        val builder = APIBuilder("api/new/zeroshopping/recommend/receive")
        // Only id is sent, and the two strings stay in the local bundle.
        builder.params["id"] = item.id
        builder.callback = ReceiveRecommendCallback(bundle, vm, item)
        builder.build()
    }
}

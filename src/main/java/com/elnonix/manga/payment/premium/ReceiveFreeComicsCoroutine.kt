/*
 * Posts a claim request for a single free premium comic, and PremiumFreeComicsReceiveCallback
 * handles the response on the given fragment.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComics

/**
 * 调用领取免费漫画的接口
 */
class ReceiveFreeComicsCoroutine(
    private val item: ModelPremiumFreeComics,
    private val fragment: PremiumFreeComicsMoreFragment
) {
    suspend operator fun invoke() {
        APIBuilder("api/new/premiumBook/receive").apply {
            // When id is null, the request is still posted, just without an id parameter.
            item.id?.let {
                params["id"] = it
            }
            callback = PremiumFreeComicsReceiveCallback(fragment)
            post()
        }
    }
}

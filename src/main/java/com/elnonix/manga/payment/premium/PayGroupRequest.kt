/*
 * Posts a request for an order id for the chosen product, and PayResponseCallback handles the
 * reply and starts billing.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.payment.ModelProduct

class PayGroupRequest(
    private val sku: ModelProduct,
    private val presenter: PremiumPresenter
) {
    suspend operator fun invoke() {
        val topicList = arrayListOf<Int>()
        val request = APIBuilder("api/new/plus/getId")
        val id: String? = sku.id
        // The id param is left out when the product has no id.
        if (id != null) {
            request.params["id"] = id
        }
        // True when the current purchase's first product equals this id, and also true when both
        // sides are null.
        request.params["isSub"] = presenter.purchase?.products?.get(0) == sku.id
        request.params["groupIds"] = topicList
        request.callback = PayResponseCallback(
            presenter,
            sku
        )
        request.post()
    }
}

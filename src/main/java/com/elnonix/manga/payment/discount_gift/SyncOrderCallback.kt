/*
 * Routes the HTTP reply to an order sync request for one billing purchase to the presenter. On
 * success it reads the server order id and passes it back to syncOrder with auto set to false.
 */
package com.elnonix.manga.payment.discount_gift

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest
import org.json.JSONException
import org.json.JSONObject

class SyncOrderCallback(
    private val presenter: DiscountGiftPresenter,
    private val purchase: Purchase
) : HttpRequest.ResponseCallback() {

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        presenter.syncOrderFailure()
    }

    override suspend fun loginInvalid() {
        presenter.syncOrderLoginInvalid()
    }

    @Throws(JSONException::class)
    override suspend fun success(json: String) {
        // getString throws JSONException when "id" is missing, so syncOrder is then skipped.
        val orderId = JSONObject(json).getString("id")
        presenter.syncOrder(
            purchase = purchase,
            auto = false,
            orderId = orderId
        )
    }
}

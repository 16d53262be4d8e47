/*
 * Handles the server's first reply to an order sync for one billing purchase. A failure asks the
 * view to offer a retry, and an invalid login is reported to the view. On success, the presenter's
 * sync is run again with the server's order id.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.elnonix.manga.payment.RechargeDiscountView

class SyncOrderResponseCallback(
    private val presenter: RechargeDiscountPresenter,
    private val purchase: Purchase
) : HttpRequest.ResponseCallback() {
    override suspend fun failure(code: Int, msg: String, relogin: Boolean) {
        withContext(Dispatchers.Main) {
            (presenter.getView() as RechargeDiscountView?)?.showRetry(true)
        }
    }

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            (presenter.getView() as RechargeDiscountView?)?.showLoginInvalid()
        }
    }

    override suspend fun success(json: String) {
        // getString throws if the reply has no "id" field, so such a reply raises an exception
        // instead of reaching failure().
        val id = JSONObject(json).getString("id")
        return presenter.syncOrder(purchase, false, orderId = id)
    }
}

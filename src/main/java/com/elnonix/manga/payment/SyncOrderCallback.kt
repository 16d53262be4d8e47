/*
 * Handles the HTTP reply to an order-sync request for one billing purchase. On success, the
 * reply's order id is passed back into presenter.syncOrder with false. Failures and invalid logins
 * are reported to the view on the main thread.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest.HttpRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class SyncOrderCallback(
    private val presenter: RechargeDiscountPresenterA,
    private val purchase: Purchase
) : HttpRequestCallback() {

    override suspend fun success(json: String) {
        // Throws JSONException when the body has no id field.
        val orderId = JSONObject(json).getString("id")
        presenter.syncOrder(purchase, false, orderId)
    }

    override suspend fun failure(code: Int, message: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
                presenter.showSyncFailure()
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs before the view is notified.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
                presenter.showSyncLoginInvalid()
        }
    }
}

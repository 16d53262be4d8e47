/*
 * Handles the reply to syncing a completed Purchase with the server; a success reads the order id
 * and passes it back to presenter.syncOrder with false as the second argument.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

internal class RechargeSyncOrderCallback(
    val presenter: RechargeDiscountPresenter,
    val purchase: Purchase
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, errCode: Boolean) {
        withContext(IoDispatcher.context) {
            syncOrderFailure(presenter)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(IoDispatcher.context) {
            syncOrderLoginInvalid(presenter)
        }
    }

    override suspend fun success(res: String) {
        val jsonData = JSONObject(res)
        // A reply without an id string makes getString throw a JSONException before syncOrder
        // runs.
        val order = jsonData.getString("id")
        presenter.syncOrder(purchase, false, order)
    }
}

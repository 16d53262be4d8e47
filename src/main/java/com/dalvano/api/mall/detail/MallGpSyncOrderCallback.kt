/*
 * Handles the server reply to a purchase order sync. success passes the reply's id back to the
 * presenter with the purchase, and failure notifies the presenter on the main thread.
 */
package com.dalvano.api.mall.detail

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode

internal class MallGpSyncOrderCallback(
    private val presenter: MallGpPresenter,
    private val purchase: Purchase,
) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.onSyncOrderFailed()
        }
    }

    override suspend fun success(result: String) {
        // getString throws JSONException when the body is not a JSON object or has no id, so
        // syncOrder is never reached in that case.
        val id = JSONObject(result).getString("id")
        presenter.syncOrder(purchase, id, restore = false)
    }
}

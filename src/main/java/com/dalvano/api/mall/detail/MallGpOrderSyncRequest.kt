/*
 * Handles the first sync step by reading the order id from the JSON reply and passing it to
 * presenter.syncOrder with false. On failure it tells the presenter on the main thread.
 */
package com.dalvano.api.mall.detail

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class MallGpOrderSyncRequest(
    private val presenter: MallGpPresenter,
    private val purchase: Purchase
) : HttpRequest.ResponseListener() {
    override suspend fun success(response: String) {
        // getString throws JSONException if "id" is absent.
        JSONObject(response).getString("id").let {
            presenter.syncOrder(purchase, it, false)
        }
    }

    override suspend fun failure(code: Int, msg: String, isEn: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.onSyncOrderFailed()
        }
    }
}

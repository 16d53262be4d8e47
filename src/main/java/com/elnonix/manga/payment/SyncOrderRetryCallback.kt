/*
 * Handles the first sync step by reading the "id" field from the server response and passing it
 * into another syncOrder call with false. Failure and login errors update the view on the main
 * thread.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest.HttpRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

internal class SyncOrderRetryCallback(
    private val presenter: RechargePresenter,
    private val purchase: Purchase
) : HttpRequestCallback() {
    override suspend fun failure(code: Int, msg: String, refreshToken: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.showFailure(true)
        }
    }

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            presenter.view?.showLogin()
        }
    }

    @Throws(JSONException::class)
    override suspend fun success(json: String) {
        // getString throws JSONException when "id" is missing, and that exception leaves success
        // as declared.
        val data = JSONObject(json).getString("id")
        presenter.syncOrder(purchase, false, data)
    }
}

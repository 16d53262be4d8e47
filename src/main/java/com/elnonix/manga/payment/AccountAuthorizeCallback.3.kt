/*
 * HTTP callback that continues account authorization once the server answers. On success it reads
 * the "id" field from the response JSON and passes it, with the purchase, back to the presenter's
 * accountAuthorize. On failure or an invalid login it switches to the main thread to update the
 * view.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.view.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AccountAuthorizeCallback constructor(
    val presenter: RechargeGuideToPremiumPresenter, val purchase: Purchase
) : HttpRequest.HttpRequestCallback() {

    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.getView()?.hideProgress()
            ToastHelper.show(msg)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.getView()?.onLoginInvalid()
        }
    }

    override suspend fun onSuccess(json: String) {
        // JSONObject.getString throws when "id" is missing, so a response without an id never
        // reaches accountAuthorize.
        presenter.accountAuthorize(purchase, JSONObject(json).getString("id"))
    }
}

package com.elnonix.manga.payment

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * HTTP callback for the account authorization request of
 * [RechargeDiscountPremiumAPremiumPresenter]. On success the returned
 * account id is passed on together with the [purchase]; login and failure
 * results are shown on the Main dispatcher.
 */
class AccountAuthorizeCallback(
    private val presenter: RechargeDiscountPremiumAPremiumPresenter,
    private val purchase: Purchase,
) : HttpRequest.HttpRequestCallback() {

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            presenter.view?.onLoginInvalid()
        }
    }

    override suspend fun success(json: String) {
        // getString throws a JSONException when the body is not an object or lacks a non-null
        // "id".
        val accountId = JSONObject(json).getString("id")
        // This runs on the callback's own dispatcher, not Main, unlike the other two callbacks.
        presenter.authorizeAccount(purchase, accountId)
    }

    override suspend fun failure(code: Int, message: String, retry: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.showAuthorizeFailure(message)
        }
    }
}

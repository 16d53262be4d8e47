/*
 * Hands one purchase back to its presenter: a successful response's "id" goes with that purchase
 * to accountAuthorize.
 */
package com.elnonix.manga.payment.plus

import com.android.billingclient.api.Purchase
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountAuthorizeCallback(
    private val presenter: SubscriptionPresenter,
    private val purchase: Purchase
) : ApiResultCode() {

    override suspend fun success(result: String) {
        // getString throws when the response has no "id", so accountAuthorize is then not reached.
        val lastId = JSONObject(result).getString("id")
        presenter.accountAuthorize(purchase, lastId)
    }

    override suspend fun failure(requestCode: Int, message: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
        }
    }

    override suspend fun loginInvalid() {
        // The base class reacts to the lapsed login first.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
        }
    }
}

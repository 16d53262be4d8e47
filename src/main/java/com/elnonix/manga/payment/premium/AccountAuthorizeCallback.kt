/*
 * Handles the reply to an account-authorize request for one purchase. On success, the reply's "id"
 * and the purchase are passed to the presenter. Failure and login-invalid replies run their
 * actions on the main thread.
 */
package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.ApiResultCode

class AccountAuthorizeCallback(
    private val presenter: PremiumPayPresenter,
    private val purchase: Purchase
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, intercept: Boolean) {
        withContext(Dispatchers.Main) {
            AuthorizeFailureSecondAction(presenter, msg).run()
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs first, on the current dispatcher, before the switch to the main
        // thread.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            AuthorizeLoginInvalidAction(presenter).run()
        }
    }

    override suspend fun success(s: String) {
        // This runs on the caller's dispatcher. getString throws if s is not JSON or has no "id",
        // so accountAuthorize is then never called.
        presenter.accountAuthorize(
            purchase,
            JSONObject(s).getString("id")
        )
    }
}

/*
 * Handles the server's reply to a request made for a bought [purchase]. On success, the reply's
 * "id" goes with the purchase to the presenter's accountAuthorize. Failures and an invalid login
 * reach the presenter on the main thread.
 */
package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.ApiResultCode

class AccountAuthorizeCallback2(val presenter: PremiumPresenter, val purchase: Purchase) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, codeValid: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.accountAuthorizeFailure(msg)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.accountAuthorizeLoginInvalid()
        }
    }

    /**
     * This runs on the caller's context, not Main, and getString throws if the reply has no "id".
     */
    override suspend fun success(result: String) {
        presenter.accountAuthorize(
            purchase,
            JSONObject(result).getString("id")
        )
    }
}

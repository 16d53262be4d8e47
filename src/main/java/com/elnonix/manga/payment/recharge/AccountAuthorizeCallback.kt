/*
 * Relays the server reply for one Google Play purchase to the presenter: errors and invalid logins
 * close the order on the main thread, and success continues syncing.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import com.elnonix.manga.libbase.http.ResponseCallback

class AccountAuthorizeCallback(val presenter: RechargeGuideToPremiumPresenter, val purchase: Purchase) : ResponseCallback() {
    override suspend fun failure(statusCode: Int, errorMsg: String, isNet: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.closeOrder(errorMsg)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.closeOrder(0, "")
        }
    }

    override suspend fun success(json: String) {
        // JSONObject throws if the reply is not valid JSON or has no "id" field, and this call
        // runs on the caller's dispatcher, not Main.
        presenter.syncOrder(purchase, JSONObject(json).getString("id"))
    }
}

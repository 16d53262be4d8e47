/*
 * Reads the order id from the "id" field of the server's reply and hands it, with the stored
 * purchase and false, to presenter.syncOrder. Failures and invalid logins run the presenter's
 * shared blocks on the main thread; getString throws when "id" is absent.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode

class SyncOrderCallback2(val presenter: RechargePresenter, val purchase: Purchase) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isEmpty: Boolean) {
        withContext(Dispatchers.Main) {
            failureBlock(presenter)()
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            loginInvalidBlock(presenter)()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun success(data: String) {
        val orderId = JSONObject(data).getString("id")
        presenter.syncOrder(purchase, false, orderId)
    }

}

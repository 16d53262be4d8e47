/*
 * Handles the server reply to an order sync for one purchase: on success the "id" from the
 * response JSON goes to the presenter's syncOrder, and failures and invalid logins are passed to
 * presenter UI helpers.
 */
package com.elnonix.manga.payment.discount_gift

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

internal class OrderSyncCallback(
    private val presenter: DiscountGiftPresenter,
    private val purchase: Purchase
) : ApiResultCode() {
    override suspend fun success(s: String): Unit =
        presenter.syncOrder(purchase,false, JSONObject(s).getString("id"))


    override suspend fun failure(
        code: Int,
        msg: String?,
        showError: Boolean
    ): Unit = withContext(IoDispatcher.dispatcher) {
        presenterFailureUi(
            presenter
        )
    }


    /**
     * The base loginInvalid finishes first, and the presenter helper runs only after it returns.
     */
    override suspend fun loginInvalid(): Unit = super.loginInvalid().also {
       withContext(IoDispatcher.dispatcher) {
            presenterLoginInvalidUi(
                presenter
            )
        }
    }
}

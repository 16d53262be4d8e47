/*
 * Handles the server's final reply to an order sync. The body is parsed as a ModelOrderSync, and
 * the view then shows purchase success for that result and the purchase's first product. A failure
 * asks the view to offer a retry, and an invalid login is reported to the view. When no view is
 * attached, nothing is shown.
 */
package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType
import com.elnonix.manga.payment.RechargeDiscountView

class SyncOrderSuccessCallback(
    private val presenter: RechargeDiscountPresenter,
    private val purchase: Purchase
) : HttpRequest.ResponseCallback() {
    override suspend fun failure(code: Int, msg: String, relogin: Boolean) {
        withContext(Dispatchers.Main) {
            (presenter.getView() as RechargeDiscountView?)?.showRetry(true)
        }
    }

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            (presenter.getView() as RechargeDiscountView?)?.showLoginInvalid()
        }
    }

    override suspend fun success(json: String) {
        // Resolve the parsed type from the type reference, falling back to the model class
        val type = (ModelOrderSyncTypeReference().javaClass.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments?.firstOrNull()
            ?: ModelOrderSync::class.java
        // If the body is the JSON literal null, fromJson returns null and the !! throws a
        // NullPointerException instead of showing success.
        MoshiProvider.moshi().adapter<ModelOrderSync>(type)
            .fromJson(json)!!.let {
                // Parsing runs on the caller's dispatcher, and only the view update moves to the
                // main thread.
                withContext(Dispatchers.Main) {
                    (presenter.getView() as RechargeDiscountView?)?.showPurchaseSuccess(
                        it,
                        purchase.products[0],
                    )
                }
            }
    }
}

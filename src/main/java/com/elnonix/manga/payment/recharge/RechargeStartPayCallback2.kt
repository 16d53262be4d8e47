/*
 * Handles the server's reply to a start-pay request. It stores the returned order id on the
 * presenter and, when the product has SKU details, launches the billing flow with the current user
 * id, that order id and the token and first product of any earlier purchase. Failure and
 * login-invalid results are sent to the presenter on the main thread.
 */
package com.elnonix.manga.payment.recharge

import unnamed.AppContext
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RechargeStartPayCallback2(
    private val presenter: SubscriptionPurchaseHandler,
    private val productModel: ModelPurchaseBase,
) : ApiResultCode() {

    override suspend fun success(json: String) {
        // A missing "id" makes getString throw, and nothing here catches it.
        val id = JSONObject(json).getString("id")
        presenter.pendingOrderId = id
        // Without skuDetails the order id is still stored, but no billing flow is launched.
        productModel.skuDetails?.let {
            presenter.launchBillingFlow(
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ComicUtils.getInstance(BaseApp.inst())
                )[UserViewModel::class.java].userId,
                presenter.pendingOrderId,
                it,
                presenter.latestPurchase?.purchaseToken,
                presenter.latestPurchase?.products?.first()
            )
        }
    }

    override suspend fun failure(code: Int, message: String, retry: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.startPayFailure(message)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.startPayLoginInvalid()
        }
    }
}

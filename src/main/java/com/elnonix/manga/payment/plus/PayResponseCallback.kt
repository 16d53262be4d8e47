/*
 * Handles the server reply to an order-id request for a subscription product. On success the
 * reply's id is stored on the presenter, and the billing flow is started with the user id, that
 * order id, the product details, and any existing purchase's token and first product. Errors and
 * expired logins are passed to presenter handlers on the main dispatcher.
 */
package com.elnonix.manga.payment.plus

import androidx.lifecycle.ViewModelProvider
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PayResponseCallback(
    private val presenter: SubscriptionPresenter,
    private val product: ModelProduct,
) : HttpRequest.ResponseCallback() {

    override suspend fun onSuccess(response: String) {
        val json = JSONObject(response)
        // getString throws if the reply has no "id" key, so the billing flow is never reached in
        // that case.
        presenter.orderId = json.getString("id")
        // Without product details, the order id is still stored but nothing is launched.
        product.productDetails?.let {
            presenter.launchBillingFlow(
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
                )[UserViewModel::class.java].getUserId(),
                presenter.orderId,
                it,
                presenter.purchase?.purchaseToken,
                presenter.purchase?.products?.firstOrNull()
            )
        }
    }

    override suspend fun onError(code: Int, message: String, flag: Boolean) {
        // The presenter's handler is called on the main dispatcher, not on the caller's context.
        withContext(Dispatchers.Main) {
            presenter.failureHandler(message)
        }
    }

    override suspend fun onRelogin() {
        super.onRelogin()
        withContext(Dispatchers.Main) {
            presenter.loginInvalidHandler()
        }
    }
}

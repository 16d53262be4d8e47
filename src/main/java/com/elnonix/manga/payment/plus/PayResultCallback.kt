/*
 * Handles the server's reply to a subscription order request: on success it stores the returned
 * order id on the presenter and starts the Play billing flow, passing any held purchase's token
 * and first product; failures and invalid logins reach the presenter's view on the main thread.
 */
package com.elnonix.manga.payment.plus

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils

class PayResultCallback(private val presenter: SubscriptionPresenter, private val product: ModelProduct) : ApiResultCode() {

    override suspend fun success(json: String) {
        // getString throws when the reply has no "id", so then no billing flow starts.
        val orderId: String = JSONObject(json).getString("id")
        presenter.orderId = orderId
        // Without store details the order id is stored but no purchase starts.
        product.skuDetails?.let {
            presenter.launchBillingFlow(
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ComicUtils.getAppViewModelFactory(BaseApp.get())
                )[UserViewModel::class.java].getUserId(),
                presenter.orderId,
                it, presenter.purchase?.purchaseToken, presenter.purchase?.products?.first()
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, status: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.onPayFailed(msg)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.view?.onLoginInvalid()
        }
    }

}

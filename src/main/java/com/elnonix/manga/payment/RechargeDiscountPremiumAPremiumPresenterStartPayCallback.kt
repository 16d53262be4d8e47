/*
 * Handles the server's reply to an order-creation request. On success it stores the returned order
 * id on the presenter, then starts billing on the main thread with the current user's id, the
 * product's sku details and the token of any earlier purchase. On failure or an invalid login it
 * updates the view on the main thread.
 */
package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppContext

class RechargeDiscountPremiumAPremiumPresenterStartPayCallback(
    private val presenter: RechargeDiscountPremiumAPremiumPresenter,
    private val sku: ModelPurchaseBase
) : HttpRequest.HttpRequestCallback() {
    override suspend fun onSuccess(data: String) {
        // getString throws if the response has no id, so pay is not reached in that case.
        presenter.orderId = JSONObject(data).getString("id")
        withContext(Dispatchers.Main) {
            // If skuDetails is null, no payment is started.
            sku.skuDetails?.let {
                presenter.pay(
                    ViewModelProvider(
                        AppContext.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get<UserViewModel>(
                        UserViewModel::class.java
                    ).userId,
                    presenter.orderId,
                    it,
                    presenter.latestPurchase?.purchaseToken
                )
            }
        }
    }

    override suspend fun onFailure(code: Int, msg: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.dismissLoading()
            ToastHelper.show(msg)
            presenter.view?.onPayFailure()
        }
    }

    override suspend fun onLoginInvalid() {
        // The base class handling runs before the view is told about the invalid login.
        super.onLoginInvalid()
        withContext(Dispatchers.Main) {
            presenter.view?.onLoginInvalid()
        }
    }
}

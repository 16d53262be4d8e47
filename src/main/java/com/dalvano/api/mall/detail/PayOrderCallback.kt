/*
 * Handles the server's reply to an order request by parsing its JSON into an order result. On
 * success, the presenter gets the current user id, the order id and the product details to start
 * the billing flow. Any other reply goes to failure, which hides loading and reports the failed
 * sku to the view on the main dispatcher.
 */
package com.dalvano.api.mall.detail

import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.ProductDetails
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelSku
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayOrderCallback(private val presenter: MallGpPresenter,
                       private val details: ProductDetails,
                       private val sku: ModelSku) : HttpRequest.ResponseListener() {
    override suspend fun success(s: String) {
        val modelPayOrderResult = s.fromJson<MallGpPresenter.ModelPayOrderResult>()
        // Both checks must pass, so code 1000 with a null or blank id still counts as a failure.
        if (modelPayOrderResult.code == 1000 && !modelPayOrderResult.id.isNullOrBlank()) {
            presenter.launchBillingFlow(
                    ViewModelProvider(AppContext.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[UserViewModel::class.java].getUserId(),
                    modelPayOrderResult.id, details, null, null)
        } else {
            // Falls back to a generic network-error string when the server sends no message.
            val msg =
                modelPayOrderResult.msg ?: AppContext.context.getString(R.string.error_load_data_network)
            failure(modelPayOrderResult.code, msg, false)
        }
    }

    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
        // Updates to the view run on the main dispatcher, whatever thread calls failure.
        withContext(Dispatchers.Main) {
            presenter.mView?.dismissLoading()
            presenter.mView?.payFailed(sku, code, msg)
        }
    }
}

/*
 * Handles the server's reply to the order-id request posted by startPayment. Failure and
 * invalid-login replies go to action objects run on the main thread. A success stores the returned
 * id on the presenter and, if the product has store details, starts billing with the user id, that
 * order id and the last purchase's token and first product.
 */
package com.elnonix.manga.payment.premium.pay3

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppContext

class PayResponseCallback(private val presenter: PremiumPayPresenter3, private val product: ModelPremiumPayProduct) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, message: String, showError: Boolean) {
        withContext(Dispatchers.Main) {
            PayFailureAction(presenter, message).run()
        }
    }

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            PayLoginInvalidAction(presenter).run()
        }
    }

    override suspend fun success(result: String) {
        // Throws if the reply is not JSON or has no "id" field.
        presenter.orderId = JSONObject(result).getString("id")

        // Without store details, only the order id is stored and no billing flow starts.
        product.skuDetails?.let { pDetails ->
            val viewModel = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())).get(UserViewModel::class.java)
            val userId = viewModel.getUserId()
            presenter.launchBillingFlow(
                userId,
                presenter.orderId,
                pDetails,
                presenter.lastPurchase?.purchaseToken,
                presenter.lastPurchase?.products?.firstOrNull()
            )
        }
    }
}

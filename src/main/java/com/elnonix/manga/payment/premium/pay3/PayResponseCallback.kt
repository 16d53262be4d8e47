package com.elnonix.manga.payment.premium.pay3

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppContext

/**
 * Forwards the result of the order-id request to the presenter; failure and login callbacks switch
 * to the main thread before touching it.
 */
class PayResponseCallback(private val presenter: PremiumPayPresenter3, private val product: ModelPremiumPayProduct) : HttpRequest.ResponseCallback() {
    override suspend fun failure(code: Int, message: String, showError: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.onPayFailure(message)
        }
    }

    override suspend fun loginInvalid() {
        withContext(Dispatchers.Main) {
            presenter.onLoginInvalid()
        }
    }

    override suspend fun success(response: String) {
        // The order id is stored before launching so the billing flow and later steps share it;
        // getString throws if "id" is absent.
        presenter.orderId = JSONObject(response).getString("id")

        // Nothing is launched when the product has no details.
        product.productDetails?.let { pDetails ->
            val viewModel = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.Companion.app())).get(UserViewModel::class.java)
            val userId = viewModel.userId()
            presenter.launchPurchaseFlow(
                userId,
                presenter.orderId,
                pDetails,
                presenter.lastPurchase?.purchaseToken,
                presenter.lastPurchase?.products?.firstOrNull()
            )
        }
    }
}

/*
 * Handles the server's reply to creating an order for one premium product. On success it stores
 * the returned order id on PremiumPayPresenter and starts the billing flow for that product. Any
 * existing purchase's token and first product id are passed along, or null when there is none. On
 * failure or invalid login it dismisses every loading indicator on the main thread, then shows a
 * toast or the login-invalid view.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ToastUtils

class PremiumPayCallback2(
    val presenter: PremiumPayPresenter,
    val product: ModelPremiumPayProduct
) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.dismissAllLoading()
            ToastUtils.show(message)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.view?.dismissAllLoading()
            presenter.view?.showLoginInvalid()
        }
    }

    override suspend fun success(result: String) {
        // JSONObject.getString throws if the reply has no "id". The order id is stored first, so
        // the billing call below reads the new value.
        presenter.orderId = JSONObject(result).getString("id")
        // Without SKU details no billing flow starts, and this method dismisses no loading.
        product.skuDetails?.let {
            presenter.launchBillingFlow(
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java].getUserId(),
                presenter.orderId,
                it,
                presenter.currentPurchase?.purchaseToken,
                presenter.currentPurchase?.products?.firstOrNull()
            )
        }
    }
}

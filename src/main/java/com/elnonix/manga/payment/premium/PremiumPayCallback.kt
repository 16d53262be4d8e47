/*
 * Handles the server reply to a premium order request: on success it stores the returned order id
 * on the presenter and, when the product has SKU details, starts the billing flow. Failures and
 * invalid logins are handed to helper blocks on the IO dispatcher context.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PremiumPayCallback(
    val presenter: PremiumPresenter,
    val product: ModelProduct,
): ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(IoDispatcher.context) {
            failureBlock(presenter, msg)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(IoDispatcher.context) {
            loginInvalidBlock(presenter)
        }
    }

    override suspend fun success(info: String) {
        // The reply must be a JSON object with a string "id"; otherwise JSONObject or getString
        // throws and no billing flow starts.
        val id = JSONObject(info).getString("id")
        presenter.orderId = id
        // Without SKU details the order id is still stored, but no billing flow is launched.
        product.skuDetails?.let { sku ->
            val userId = ViewModelProvider(
                AppContext.viewModelStoreOwner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
            ).get(UserViewModel::class.java).userId
            val orderId = presenter.orderId
            val token = presenter.purchase?.purchaseToken
            val productId = presenter.purchase?.products?.firstOrNull()
            presenter.launchBillingFlow(userId, orderId, sku, token, productId)
        }
    }
}

/*
 * Handles the order-creation reply. It reads the order id, stores it in presenter.orderId, and
 * starts the billing flow for the product's store details on behalf of the current user. Failure
 * and invalid login only call purchaseFailed on the main thread when presenter.isActive.
 */
package com.elnonix.manga.payment.discount_gift

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext

class DiscountGiftPayCallback(
    val presenter: DiscountGiftPresenter,
    val product: ModelProduct
) : ApiResultCode() {
    override suspend fun success(result: String) {
        // JSONObject.getString throws when "id" is missing or the body is not a JSON object.
        val orderId = JSONObject(result).getString("id")
        presenter.orderId = orderId
        val skuDetails = product.skuDetails
        // With no skuDetails, the order id is still stored, but no billing flow starts and nothing
        // is reported.
        if (skuDetails != null) {
            // The user id comes from UserViewModel, obtained through the application-wide factory
            // with AppContext.instance as owner.
            val userId = ViewModelProvider(AppContext.instance, BaseApp.inst().appViewModelFactory)[UserViewModel::class.java].getUserId()
            presenter.launchBillingFlow(userId, orderId, skuDetails, null, null)
        }
    }

    override suspend fun failure(code: Int, msg: String, result: Boolean) {
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                presenter.purchaseFailed()
            }
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            if (presenter.isActive) {
                presenter.purchaseFailed()
            }
        }
    }
}

/*
 * Handles the server's reply to an order request for [purchaseModel]. The reply's "id" becomes the
 * presenter's orderId, then the presenter's billing flow starts for the current user with the
 * plan's store details. Failures and invalid logins go to failureTask and loginInvalidTask on the
 * main thread.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils

class PayTranCallback(
    val presenter: PremiumPayTranPresenter,
    val purchaseModel: ModelPurchaseBase
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, codeValid: Boolean) {
        withContext(Dispatchers.Main) {
            failureTask(presenter, msg)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            loginInvalidTask(presenter)
        }
    }

    override suspend fun success(result: String) {
        presenter.orderId = JSONObject(result).getString("id")
        // orderId is already stored at this point, so a model without store details keeps the
        // order but starts no billing flow.
        val productDetails = purchaseModel.skuDetails ?: return
        val userViewModel = ViewModelProvider(
            AppContext.store,
            ComicUtils.getInstance(BaseApp.inst())
        )[UserViewModel::class.java]
        // The held purchase's token and product go along with the order, and both are null when
        // latestPurchase is null.
        presenter.launchBillingFlow(
            userViewModel.userId,
            presenter.orderId,
            productDetails,
            presenter.latestPurchase?.purchaseToken,
            presenter.latestPurchase?.products?.first()
        )
    }
}

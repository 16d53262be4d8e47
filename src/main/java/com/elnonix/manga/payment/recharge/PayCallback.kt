/*
 * Turns the server's reply to an order request for one product into a store billing flow. On
 * success the reply's "id" goes into presenter.pendingOrderId and is passed, with the current user
 * id and the product's store details, to presenter.launchBillingFlow; failures and invalid logins
 * run the presenter's shared blocks on the main thread.
 */
package com.elnonix.manga.payment.recharge

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ViewModelFactory

class PayCallback(val presenter: RechargePresenter, val product: ModelProduct) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isEmpty: Boolean) {
        withContext(Dispatchers.Main) {
            failureBlock(presenter)()
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            loginInvalidBlock(presenter)()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun success(data: String) {
        val o = JSONObject(data)
        // getString throws JSONException when "id" is absent.
        presenter.pendingOrderId = o.getString("id")
        // With no store details no flow starts, yet pendingOrderId has already been overwritten.
        product.getSkuDetails()?.run {
            val userViewModel =
                ViewModelProvider(AppContext.viewModelStoreOwner, ViewModelFactory.getInstance(BaseApp.inst()))[UserViewModel::class.java]
            presenter.launchBillingFlow(userViewModel.getUserId(), presenter.pendingOrderId, this, null, null)
        }
    }
}

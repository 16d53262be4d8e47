/*
 * Handles the reply to a premium-subscription data request for PremiumSubsPresenter. A successful
 * reply is parsed on a background dispatcher and used to update the shared UserViewModel. The
 * presenter then gets the user details and either the product list or a no-products notice.
 * Failure and invalid-login replies are forwarded to the presenter on the main thread.
 */
package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ApiResultCode

class PremiumLoadDataCallback(val presenter: PremiumSubsPresenter) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, flag: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.notifyLoadFailure(code, message, flag)
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs first, and only then is the presenter told.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.notifyLoginInvalid()
        }
    }

    override suspend fun success(result: String) {
        val model: ModelPremiumPay = withContext(Dispatchers.Default) {
            parsePremiumPay(result)
        }
        // With no user in the reply, the coin and level update is skipped, but products are still
        // handled below.
        model.user?.let {
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].apply {
                // The last argument is always passed as 0L here.
                setCoinState(it.type, it.timeGoods, 0L)
                setLevel(it.plusIdentity)
            }
            withContext(Dispatchers.Main) {
                presenter.notifyUserCoin(it, model)
            }
        }

        // An empty list skips the product-details query entirely.
        if (model.list.isEmpty()) {
            withContext(Dispatchers.Main) {
                presenter.notifyNoProducts()
            }
        } else {
            // Products are stored before notifyProductsAndPopup runs, so the presenter already
            // sees them when it builds the popup.
            presenter.products =
                presenter.querySkuDetails(model.list) //产品详情接口
            withContext(Dispatchers.Main) {
                presenter.notifyProductsAndPopup(model)
            }
        }
    }
}

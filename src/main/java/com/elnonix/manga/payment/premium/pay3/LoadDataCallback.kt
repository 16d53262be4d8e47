/*
 * Maps the premium-pay load response onto presenter calls, parsing off the main thread and running
 * every presenter callback on Main. On success, the user part, if present, updates the app-scoped
 * UserViewModel and the presenter's coin view. Then either the empty case or the priced product
 * list follows.
 */
package com.elnonix.manga.payment.premium.pay3

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils
import com.elnonix.manga.libbase.model.fromJson

class LoadDataCallback(
    private val presenter: PremiumPayPresenter3
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, isRetry: Boolean) {
        withContext(Dispatchers.Main) {
            // Loading indicators are cleared before the presenter handles the failure.
            presenter.baseView?.dismissAllLoading()
            presenter.loadDataFailure(code, msg, isRetry)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.loadDataLoginInvalid()
        }
    }

    override suspend fun success(json: String) {
        val model = withContext(Dispatchers.Default) {
            fromJson<ModelPremiumPay3>(json)
        }
        // A null user skips the view model and the coin callback, but products are still handled.
        model.user?.let { user ->
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(
                UserViewModel::class.java
            ).apply {
                setCoinState(
                    user.type,
                    user.timeGoods,
                    0L
                )
                setLevel(user.plusIdentity)
            }
            withContext(Dispatchers.Main) {
                presenter.loadDataSuccessCoin(model, user)
            }
        }
        if (model.list.isEmpty()) {
            // 没有商品
            withContext(Dispatchers.Main) {
                presenter.loadDataSuccessEmpty()
            }
            // Returning here skips the SKU query and the product callback.
            return
        }
        // This runs outside any withContext block, so not on Main. Its result goes to the
        // presenter together with the model.
        val priceList = presenter.querySkuDetails(model.list)
        withContext(Dispatchers.Main) {
            presenter.loadDataSuccessProducts(priceList, model)
        }
    }
}

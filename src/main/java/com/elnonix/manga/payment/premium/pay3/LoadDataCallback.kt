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
) : HttpRequest.ResponseCallback() {
    override suspend fun failure(code: Int, msg: String?, isRetry: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.dismissLoading()
            ToastUtils.show(msg)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.view?.toLogin()
        }
    }

    override suspend fun success(json: String) {
        // Parsing runs on Default so JSON work stays off the main thread.
        val model = withContext(Dispatchers.Default) {
            fromJson<ModelPremiumPay3>(json)
        }
        // User data is applied before the empty-list check, so balance and status refresh even
        // when no products arrive.
        model.getUser()?.let { user ->
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(
                UserViewModel::class.java
            ).apply {
                // Uses the app-scoped store, so other screens share these coin values.
                updateCoin(
                    user.getType(),
                    user.getBalance(),
                    user.getExpireTime()
                )
                updateStatus(user.getStatus())
            }
            withContext(Dispatchers.Main) {
                showUserCoin(presenter, model, user)
            }
        }
        if (model.getList().isEmpty()) {
            // 没有商品
            withContext(Dispatchers.Main) {
                showEmptyList(presenter)
            }
            return
        }
        // Reached only with a non-empty list, so no price lookup runs otherwise.
        val priceList = presenter.queryProductPrices(model.getList(), false)
        withContext(Dispatchers.Main) {
            showList(priceList, presenter, model)
        }
    }
}

package com.elnonix.manga.payment.premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.ComicUtils

class PremiumLoadDataCallback(val presenter: PremiumSubsPresenter) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String?, flag: Boolean) {
        withContext(Dispatchers.Main) {
            loadDataFailure(presenter, code, message, flag)
        }
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            loadDataLoginInvalid(presenter)
        }
    }

    override suspend fun success(result: String) {
        // Parsing runs on Default so large responses stay off the main thread.
        val model: ModelPremiumPay = withContext(Dispatchers.Default) {
            parsePremiumPay(result)
        }
        // User data is optional; when it is absent, coin info, level and the user view are left
        // unchanged.
        model.user?.let {
            ViewModelProvider(
                AppContext.viewModelStore,
                ComicUtils.getViewModelFactory(BaseAppCompanion.getApp())
            )[UserViewModel::class.java].apply {
                updateCoinInfo(it.type, it.premiumNum, it.timeGoods)
                setLevel(it.plusIdentity)
            }
            withContext(Dispatchers.Main) {
                updateUser(presenter, it, model)
            }
        }

        // An empty list shows the empty state and skips the sku query.
        if (model.list.isEmpty()) {
            withContext(Dispatchers.Main) {
                emptyPayList(presenter)
            }
        } else {
            // Assigned before switching to Main so applyPremiumPay sees the queried orders.
            presenter.unpaidOrders =
                presenter.querySkuDetails(model.list) //产品详情接口
            withContext(Dispatchers.Main) {
                applyPremiumPay(presenter, model)
            }
        }
    }
}

/*
 * Handles the result of a gems recharge load for a RechargePresenter. Failures and login expiry
 * are passed on from the main thread. On success the response becomes a ModelGemsRecharge: its
 * scheme and order token are stored on the presenter, coin balances go to the shared
 * UserViewModel, and then the view gets the recharge data, product details, an optional
 * preselected product and any popup.
 */
package com.elnonix.manga.payment

import androidx.datastore.preferences.protobuf.e
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import helper.ViewModelStoreProvider
import java.lang.reflect.ParameterizedType
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext

class LoadDataCallback(private val presenter: RechargePresenter) : HttpRequest.HttpRequestCallback() {
    override suspend fun onFailure(
        code: Int,
        msg: String,
        netError: Boolean
    ) {
        // Switches to the main thread, then hands the presenter and the unchanged error arguments
        // to handleLoadFailure.
        withContext(Dispatchers.Main) {
            handleLoadFailure(presenter, code, msg, netError)
        }
    }

    override suspend fun onLoginInvalid() {
        withContext(Dispatchers.Main) {
            presenter.view?.onLoginInvalid()
        }
    }

    override suspend fun onSuccess(result: String) {
        // Resolve the generic type argument of the type token, falling back to the plain model class
        val genericSuperclass = GemsRechargeTypeToken().javaClass.genericSuperclass
        // If there is no generic superclass, or it has no type arguments, the plain
        // ModelGemsRecharge class is used as the target type.
        val type = (if (genericSuperclass != null) {
            (genericSuperclass as ParameterizedType).actualTypeArguments?.firstOrNull()
        } else {
            null
        }) ?: ModelGemsRecharge::class.java
        val ret = e.k(JsonHelper.parser, type, result) as ModelGemsRecharge
        // These presenter fields are overwritten on every successful load, before any view update
        // runs.
        presenter.inclusiveScheme = ret.inclusiveScheme
        presenter.orderToken = ret.orderToken

        val userViewModel = ViewModelProvider(
            AppContext.store,
            ViewModelStoreProvider.getFactory(BaseApp.instance, ViewModelProvider.AndroidViewModelFactory.Companion)
        ).get(UserViewModel::class.java)
        // Balances change only when the response has a coin block; a null coin leaves them as they
        // are.
        ret.coin?.let { userViewModel.updateCoins(it.coins, it.giftCoins) }

        withContext(Dispatchers.Main) {
            // An empty list skips the product query and the popup.
            if (ret.list.isEmpty()) {
                presenter.view?.onLoadEmpty()
            } else {
                presenter.view?.showRecharge(ret)
                // The product query runs off the main thread; an empty result also shows the empty
                // state, even though showRecharge has already run.
                val products = withContext(Dispatchers.IO) {
                    presenter.queryProductDetails(false, ret.list)
                }
                if (products.isEmpty()) {
                    presenter.view?.onLoadEmpty()
                    return@withContext
                }
                val selected = withContext(Dispatchers.IO) {
                    // extraOrderId preselects a product only once: apply clears it whether it
                    // matched, was blank or was null. For example, an id equal to one productId
                    // selects that product, and the next load selects none.
                    presenter.extraOrderId?.let { orderId ->
                        if (orderId.isNotBlank()) {
                            products.firstOrNull { it.productId == orderId }
                        } else {
                            null
                        }
                    }.apply {
                        presenter.extraOrderId = null
                    }
                }
                presenter.view?.showProducts(products, selected)

                // Discount gift popups go to downloadDiscountGift; any other popup is shown
                // directly.
                ret.popup?.let { popup ->
                    if (popup.isDiscountGift) {
                        presenter.downloadDiscountGift(popup)
                    } else {
                        presenter.view?.showPopup(popup)
                    }
                }
            }
        }
    }

}

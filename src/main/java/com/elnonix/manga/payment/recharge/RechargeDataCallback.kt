/*
 * Turns the recharge list response into presenter state: the JSON is parsed off the main thread,
 * coin balances go to the app-wide UserViewModel, and products with ids are priced through the
 * store. Every presenter callback runs on Dispatchers.Main, and a successful call ends in exactly
 * one of the empty, no-purchase or final handlers.
 */
package com.elnonix.manga.payment.recharge

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelGemsRecharge
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class RechargeDataCallback(val presenter: RechargePresenter) : ApiResultCode() {
    override suspend fun success(result: String?) {
        // Parsing on Dispatchers.Default keeps a large body off the caller's thread.
        val data = withContext(Dispatchers.Default) {
            result.fromJson<ModelGemsRecharge>()
        }

        presenter.inclusiveScheme = data.inclusiveScheme

        // The view model comes from AppContext's shared store, so other screens using that store
        // see these balances; nothing is set when myCoins is null.
        ViewModelProvider(
            AppContext.viewModelStore,
            ComicUtils.getInstance(BaseAppCompanion.getInstance())
        )[UserViewModel::class.java].also { vm ->
            data.myCoins?.let { myCoins ->
                vm.setOffset(myCoins.goods, myCoins.giftGoods)
            }
        }
        // For an empty list rechargeLoadedHandler is never called, though inclusiveScheme was
        // already stored.
        if (data.rechargeList.isEmpty()) {
            withContext(Dispatchers.Main) {
                presenter.emptyRechargeHandler()
            }
            return
        }
        withContext(Dispatchers.Main) {
            presenter.rechargeLoadedHandler(data)
        }
        // Products with a null or blank id are dropped before the store query.
        val list = mutableListOf<ModelProduct>()
        data.rechargeList.forEach {
            if (!it.id.isNullOrBlank()) {
                list.add(it)
            }
        }
        presenter.purchaseList = presenter.querySkuDetails(list)

        if (presenter.purchaseList.isNotEmpty()) {
            // firstType stays null unless a pending currency matches a product id; clearing
            // currency afterwards makes it apply to this load only.
            var firstType: ModelPurchaseBase? = null
            val currency = presenter.currency
            if (!currency.isNullOrBlank()) {
                for (type in presenter.purchaseList) {
                    if (type.id == presenter.currency) {
                        firstType = type
                        break
                    }
                }
            }
            presenter.currency = null

            val type0 = presenter.purchaseList.firstOrNull() as? ModelProduct
            (presenter.purchaseList.lastOrNull() as? ModelProduct)?.let { lastType ->
                if (lastType.name.isNullOrBlank() && lastType.amount == 1000.0f && type0?.amount == 10.0f) {
                    // d is the last-to-first price ratio from store micros, a missing price
                    // counting as 1. For example, 30,000,000 over 1,000,000 gives d = 30, so the
                    // last product is named with save_percent and ceil(100 - 30) = 70; below 5 or
                    // from 80 up the name stays blank.
                    val d = 1.0 * (lastType.getSkuDetails()?.oneTimePurchaseOfferDetails?.priceAmountMicros
                        ?: 1L) / (type0.getSkuDetails()?.oneTimePurchaseOfferDetails?.priceAmountMicros
                        ?: 1L)
                    if (d >= 5 && d < 80) {
                        (presenter.purchaseList.lastOrNull() as? ModelProduct)?.name =
                            AppContext.getContext()
                                .getString(StringResourceIds.save_percent, ceil(100 - d).toInt())
                    }
                }
            }

            withContext(Dispatchers.Main) {
                presenter.rechargeFinalHandler(firstType, data)
            }
            return
        } else {
            withContext(Dispatchers.Main) {
                presenter.noPurchaseHandler()
            }
            return
        }
    }

    override suspend fun failure(code: Int, msg: String?, isNetworkError: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.failureHandler(code, msg, isNetworkError)
        }
    }

    override suspend fun loginInvalid() {
        // The base handling runs before the presenter is told.
        super.loginInvalid()
        withContext(Dispatchers.Main) {
            presenter.loginInvalidHandler()
        }
    }
}

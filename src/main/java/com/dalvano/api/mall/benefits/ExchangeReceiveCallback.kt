/*
 * Handles the response to a goods exchange for one special-detail item. Both paths post a
 * SpecialDetailResult wrapping the same specialDetail object to viewModel.exchangeResult, and that
 * object is changed in place, so whoever holds it sees the new stock. success parses the JSON on a
 * background dispatcher and, for code 1000, lowers stock, marks the item collected, posts the
 * result, then credits the user or wallet view model chosen by goods category. Any other code is
 * sent back through failure.
 */
package com.dalvano.api.mall.benefits

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.dalvano.api.mall.detail.ModelExchangeResult
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.AppDispatchers
import unnamed.ApiResultCode
import unnamed.BenefitsViewModel
import unnamed.ComicUtils
import unnamed.ResultInfo
import unnamed.SpecialDetailResult
import unnamed.StringResourceIds2

class ExchangeReceiveCallback(
    private val specialDetail: ModelSpecialDetail,
    private val viewModel: BenefitsViewModel
) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) {
        val result = SpecialDetailResult(specialDetail, null)
        // Only this failure code zeroes the local stock. Other codes leave stocks unchanged.
        if (code == 102202100) {
            specialDetail.stocks = 0
        }
        // The exchange model is always null on this path, so observers get only the item and the
        // message.
        viewModel.exchangeResult.value = ResultInfo(
            msg,
            showError,
            code,
            result
        )
    }

    override suspend fun success(data: String) {
        // Only the parsing runs on the background dispatcher. The view model writes below run
        // after withContext returns to the caller's context.
        val model = withContext(AppDispatchers.background) {
            data.fromJson<ModelExchangeResult>()
        }
        // When goodsNum is null, each wallet call below receives 0.
        val number = model.goodsNum
        when (model.code) {
            1000 -> {
                // Category is read before the mutations. Stock drops by exactly one with no floor,
                // so 5 becomes 4.
                val count = specialDetail.stocks
                val category = specialDetail.goodsCategory
                specialDetail.stocks = count - 1
                specialDetail.isCollected = true
                viewModel.exchangeResult.value = ResultInfo(data = SpecialDetailResult(specialDetail, model))
                // Used as the factory for every ViewModelProvider below. Each provider is built on
                // AppContext.viewModelStore, so the credit reaches the view models held in that
                // store.
                val instance = ComicUtils.getInstance(BaseApp.getInstance())
                when (category) {
                    1 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[UserViewModel::class.java].setOffsetY(
                            model.giftGoods ?: 0F
                        )
                    }
                    2 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[UserViewModel::class.java].setOffsetX(
                            model.goods ?: 0F
                        )
                    }
                    // All four categories add coins. The second argument is true only for 4 and 6.
                    3, 4, 5, 6 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[WalletViewModel::class.java].addCoins(
                            number ?: 0,
                            category == 4 || category == 6
                        )
                    }
                    7 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[WalletViewModel::class.java].addCredits(
                            number ?: 0
                        )
                    }
                    8, 9 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[WalletViewModel::class.java].addCoupons(
                            number ?: 0
                        )
                    }
                    10 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[WalletViewModel::class.java].addGems(
                            number ?: 0
                        )
                    }
                    11 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[WalletViewModel::class.java].addPoints(
                            number ?: 0
                        )
                    }
                    // Sets a flag only and passes no amount. Categories outside 1 to 12 post the
                    // result but credit nothing.
                    12 -> {
                        ViewModelProvider(AppContext.viewModelStore, instance)[WalletViewModel::class.java]
                            .bonusUpdated.value = true
                    }
                }
            }
            else -> {
                // showError is false. When the server message is null, the localized network error
                // string is used.
                failure(
                    model.code,
                    model.msg ?: AppContext.context().getString(StringResourceIds2.error_load_data_network),
                    false
                )
            }
        }
    }
}

/*
 * Handles the response to a reward-gift payment, and every path clears the loading flag. For the
 * two accepted codes it refreshes the user's coin balances before publishing the outcome. Code
 * 1000 publishes the gift itself on payResult, code 1201 publishes only the gift's type on
 * typeLiveData, and any other code is routed through failure so the UI gets an error message.
 */
package com.elnonix.manga.reward_gift

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.RewardGift
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ComicUtils
import com.elnonix.manga.reward_gift.RewardGiftViewModel
import unnamed.StringResourceIds

class RewardGiftPayCallback(
    val viewModel: RewardGiftViewModel,
    val reward: RewardGift
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String?, urlErrorHandle: Boolean) {
        viewModel.loading.value = false
        viewModel.errorMsg.value = msg
    }

    override suspend fun success(json: String?) {
        val result = withContext(AppDispatchers.COMPUTATION) {
            parsePayResult(json)
        }
        // In both accepted branches the coin offsets are applied before loading is cleared and the
        // result is published. Observers of payResult or typeLiveData therefore read the updated
        // balances.
        val responseCode = result.code
        val coins = result.myCoins
        if (responseCode == 1000) {
            AppContext.run {
                ComicUtils.getINSTANCE(BaseApp.getApp())
                    .let { ViewModelProvider(this, it).get(UserViewModel::class.java) }
                    .apply {
                        coins?.run {
                            setOffset(goods, giftGoods)
                        }
                    }
            }
            viewModel.loading.value = false
            viewModel.payResult.value = reward
        } else if (responseCode == 1201) {
            AppContext.run {
                ComicUtils.getINSTANCE(BaseApp.getApp())
                    .let { ViewModelProvider(this, it).get(UserViewModel::class.java) }
                    .apply {
                        coins?.run {
                            setOffset(goods, giftGoods)
                        }
                    }
            }
            viewModel.loading.value = false
            viewModel.typeLiveData.value = reward.type
        } else {
            // This uses the server message when present and otherwise the network-error string.
            // urlErrorHandle is passed as false on this path.
            failure(responseCode, result.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network), false)
        }
    }
}

package com.elnonix.manga.wallet.cards.premiumtrial

import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

/**
 * premiumTrial is the card being used. On success it is posted back unchanged as the result data.
 */
class PremiumTrialUseCallback(val viewModel: PremiumTrialViewModel, val premiumTrial: ModelPremiumTrial) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.liveData.postValue(ResultInfo(message, retryable, code, null))
    }

    override suspend fun success(jsonString: String) {
        val result = jsonString.fromJson<PremiumTrialViewModel.ModelPremiumTrialUseResult>()
        val card = result.experienceCard

        when (result.code) {
            1000 -> {
                viewModel.liveData.postValue(ResultInfo("", false, 1000, premiumTrial))

                // UserViewModel comes from AppContext.viewModelStore rather than a screen's own
                // store. A missing experienceCard adds no gems; the account's Premium state is
                // read again from the user center.
                val uvm = AppContext.viewModel(UserViewModel::class.java)
                uvm.addOffsetY(card?.goods ?: 0f)
                uvm.addOffsetX(card?.giftGoods ?: 0f)
                uvm.refreshUser()
                // One trial card fewer in the wallet's counts (LiveData set on the main thread).
                withContext(Dispatchers.Main) {
                    AppContext.viewModel(WalletViewModel::class.java).addExperienceCard(-1)
                }
            }
            else -> {
                // A code other than 1000 in a parsed body counts as a server rejection and is
                // reported as not retryable.
                val message = result.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
                failure(code = result.code, message = message, retryable = false)
            }
        }
    }
}

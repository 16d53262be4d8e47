package com.elnonix.manga.wallet.cards.premiumtrial

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.ResultInfo
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

/**
 * premiumTrial is the card being used. On success it is posted back unchanged as the result data.
 */
class PremiumTrialUseCallback(val viewModel: PremiumTrialViewModel, val premiumTrial: ModelPremiumTrial) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.liveData.setValue(ResultInfo(code = code, message = message, retryable = retryable))
    }

    override suspend fun success(jsonString: String) {
        val result = jsonString.fromJson<PremiumTrialViewModel.ModelPremiumTrialUseResult>()
        val card = result.experienceCard

        when (result.code.toInt()) {
            1000 -> {
                viewModel.liveData.setValue(ResultInfo(data = premiumTrial))

                // UserViewModel comes from AppContext.viewModelStore rather than a screen's own
                // store.
                val uvm = ViewModelProvider(AppContext.viewModelStore, ComicUtils.getViewModelFactory(BaseApp.instance))
                    .get(UserViewModel::class.java)
                // A missing experienceCard adds zero to both offsets and sets the level count to
                // 0.
                uvm.addOffsetY(card?.offsetY ?: 0f)
                uvm.addOffsetX(card?.offsetX ?: 0f)
                uvm.setLevelCount(card?.premiumNum ?: 0)
            }
            else -> {
                // A code other than 1000 in a parsed body counts as a server rejection and is
                // reported as not retryable.
                val code = result.code.toInt()
                val message = result.msg ?: AppContext.context().getString(StringResourceIds.error_load_data_network)
                failure(code = code, message = message, retryable = false)
            }
        }
    }
}

/*
 * Turns a premium-trial list response into one page posted on the view model's listData. success
 * parses the JSON on Dispatchers.IO. Code 1000 stores timestamp and plateId on the view model and
 * posts the list. Any other code is passed to failure, so server-side errors and transport errors
 * reach observers as the same error-carrying BaseListModel.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import unnamed.PremiumStringRes
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class PremiumTrialLoadDataCallback(
    private val viewModel: PremiumTrialViewModel
) : ApiResultCode() {

    override suspend fun failure(
        code: Int,
        msg: String,
        shouldCheckNetWork: Boolean
    ) {
        viewModel.listData.postValue(
            BaseListModel<ModelPremiumTrial>(
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = shouldCheckNetWork,
            )
        )
    }

    override suspend fun success(result: String) {
        val data = withContext(Dispatchers.IO) {
            result.fromJson<PremiumTrialViewModel.ModelPremiumTrialResult>()
        }

        if (data.code == 1000) {
            viewModel.lastTimestamp = data.timestamp
            viewModel.plateId = data.plateId
            viewModel.listData.postValue(
                BaseListModel(
                    loadMoreStatus = if (data.nextPage) 1 else 0,
                    list = data.list
                )
            )
        } else {
            // A missing msg falls back to the localized load-error string, and shouldCheckNetWork
            // is false because the server did answer.
            failure(
                data.code,
                data.msg
                    ?: AppContext.get().getString(PremiumStringRes.error_load_data_network),
                false,
            )
        }
    }
}

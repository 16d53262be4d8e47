/*
 * Handles the first page of the premium-trial record list for PremiumTrialRecordViewModel. It
 * parses the response with the same ModelPremiumTrialResult model as the trial list, but keeps
 * only its timestamp on the view model and ignores plateId. Code 1000 posts the items with
 * loadMoreStatus 1 when nextPage is true and 0 otherwise. Other codes go through failure with the
 * server's msg or a localized fallback, and shouldCheckNetWork false.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import unnamed.PremiumStringRes
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class PremiumTrialRecordLoadDataCallback(
    private val viewModel: PremiumTrialRecordViewModel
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
            viewModel.listData.postValue(
                BaseListModel(
                    loadMoreStatus = if (data.nextPage) 1 else 0,
                    list = data.list
                )
            )
        } else {
            failure(
                data.code,
                data.msg
                    ?: AppContext.get().getString(PremiumStringRes.error_load_data_network),
                false,
            )
        }
    }
}

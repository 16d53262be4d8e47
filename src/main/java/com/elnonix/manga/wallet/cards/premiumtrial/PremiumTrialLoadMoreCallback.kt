/*
 * Turns the response to a later-page request for premium trial cards into a BaseListModel posted
 * on the view model's listData. Server error codes are routed into failure, so every outcome
 * reaches observers with firstPage = false.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class PremiumTrialLoadMoreCallback(val viewModel: PremiumTrialViewModel) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelPremiumTrial>(firstPage = false, code = code, errorMsg = message, shouldCheckNetWork = retryable))
    }

    override suspend fun success(jsonString: String) {
        val bean = jsonString.fromJson<BaseListViewModel.ModelBaseList<ModelPremiumTrial>>()

        when (bean.code) {
            1000 -> {
                // Stored before postValue, so observers running later on the main thread already
                // see the new timestamp.
                viewModel.lastTimestamp = bean.timestamp

                // loadMoreStatus is 1 when the response says nextPage, otherwise 0.
                viewModel.listData.postValue(
                    BaseListModel(
                        firstPage = false,
                        loadMoreStatus = if (bean.nextPage) 1 else 0,
                        list = bean.list
                    )
                )
            }

            else -> {
                val message = bean.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
                failure(code = bean.code, message = message, retryable = false)
            }
        }
    }
}

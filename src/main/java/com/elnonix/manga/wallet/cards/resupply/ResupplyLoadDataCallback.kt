/*
 * Parses a ResupplyViewModel.ModelResupplyResult on the IO dispatcher. On code 1000 it copies
 * timestamp and plateId into the view model before posting the list with its load-more flag. On
 * any other code or a failure it posts an error model to the same listData.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds

class ResupplyLoadDataCallback(
    private val viewModel: ResupplyViewModel
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val baseModel = withContext(Dispatchers.IO) { result.fromJson<ResupplyViewModel.ModelResupplyResult>() }
        if (baseModel.code == 1000) {
            viewModel.lastTimestamp = baseModel.timestamp
            // pageIndex is set from the server's plateId, not counted up locally.
            viewModel.pageIndex = baseModel.plateId
            viewModel.listData.postValue(
                BaseListModel(loadMoreStatus = if (baseModel.nextPage) 1 else 0, list = baseModel.list))
        } else {
            val msg = baseModel.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
            failure(baseModel.code, msg, false)
        }
    }

    override suspend fun failure(code: Int, msg: String, result: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelResupply>(code = code, errorMsg = msg, shouldCheckNetWork = result))
    }
}

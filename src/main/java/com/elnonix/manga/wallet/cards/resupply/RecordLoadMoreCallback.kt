/*
 * Follows the same parse, check and post flow as RecordLoadDataCallback: code 1000 stores the
 * timestamp and posts the list, and anything else posts an error. Both the list model and the
 * error model pass false as BaseListModel's first positional argument, which the other callback
 * leaves at its default.
 */
package com.elnonix.manga.wallet.cards.resupply

import kotlinx.coroutines.withContext

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class RecordLoadMoreCallback(
    private val viewModel: ResupplyRecordViewModel
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val baseModel = withContext(Dispatchers.IO) { result.fromJson<BaseListViewModel.ModelBaseList<ModelResupply>>() }
        if (baseModel.code == 1000) {
            viewModel.lastTimestamp = baseModel.timestamp
            // The second positional argument is 1 when nextPage is true and 0 otherwise.
            viewModel.listData.postValue(
                BaseListModel(false, if (baseModel.nextPage) 1 else 0, list = baseModel.list))
        } else {
            val msg = baseModel.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
            // Routing through failure keeps server-side errors in the same shape as
            // caller-reported ones, with result always false here.
            failure(baseModel.code, msg, false)
        }
    }

    override suspend fun failure(code: Int, msg: String, result: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelResupply>(false, code = code, errorMsg = msg, shouldCheckNetWork = result))
    }
}

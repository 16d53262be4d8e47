/*
 * Parses a resupply record response on the IO dispatcher. A code of 1000 stores the server
 * timestamp and posts the page. Any other code, or a failure reported by the caller, posts an
 * error model carrying the code and message.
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

class RecordLoadDataCallback(
    private val viewModel: ResupplyRecordViewModel
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val baseModel = withContext(Dispatchers.IO) { result.fromJson<BaseListViewModel.ModelBaseList<ModelResupply>>() }
        if (baseModel.code == 1000) {
            viewModel.lastTimestamp = baseModel.timestamp
            // loadMoreStatus is 1 when the response says a next page exists, else 0.
            viewModel.listData.postValue(
                BaseListModel(loadMoreStatus = if (baseModel.nextPage) 1 else 0, list = baseModel.list))
        } else {
            // A missing msg falls back to the local network-error string, and the error goes
            // through failure so both error paths build the same model.
            val msg = baseModel.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network)
            failure(baseModel.code, msg, false)
        }
    }

    override suspend fun failure(code: Int, msg: String, result: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelResupply>(code = code, errorMsg = msg, shouldCheckNetWork = result))
    }
}

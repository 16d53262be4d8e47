/*
 * Turns the purchase-records reply into a BaseListModel posted to the view model's listData, where
 * PurchaseRecordFragment renders it. Code 1000 stores the reply's timestamp and posts the rows,
 * with loadMoreStatus 1 when nextPage is set and 0 otherwise. Any other reply code, and any
 * failure, posts a page that carries only the code, the message and the network-check flag.
 */
package com.elnonix.manga.wallet.purchaserecords

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

import kotlinx.coroutines.withContext

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class PurchaseRecordLoadCallback(
    private val viewModel: PurchaseRecordViewModel
) : ApiResultCode() {

    override suspend fun success(json: String) {
        // JSON parsing runs on the background dispatcher; the request layer calls back off the
        // main thread, so the page is posted.
        val result = withContext(Dispatchers.Default) {
            json.fromJson<BaseListViewModel.ModelBaseList<ModelPurchaseRecord>>()
        }
        if (result.code == 1000) {
            // The timestamp is stored before the page is posted.
            viewModel.lastTimestamp = result.timestamp
            viewModel.listData.postValue(result.run {
                BaseListModel(loadMoreStatus = if (this.nextPage) 1 else 0, list = this.list)
            })
        } else {
            // A server-reported error reuses the failure path with shouldCheckNetWork false. A
            // missing msg falls back to the localized network-load error string.
            failure(
                result.code,
                result.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelPurchaseRecord>(code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetWork))
    }
}

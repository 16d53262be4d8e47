/*
 * Handles the reply to a purchase-record page request. On code 1000 it stores the returned
 * timestamp on the view model and posts the page to listData, with nextPage mapped to 1 or 0. Any
 * other code goes through failure, which posts an error-only model.
 */
package com.elnonix.manga.wallet.purchaserecords

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class PurchaseRecordLoadMoreCallback(val viewModel: PurchaseRecordViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val data = fromJson<BaseListViewModel.ModelBaseList<ModelPurchaseRecord>>(result)
        if (data.code == 1000) {
            viewModel.lastTimestamp = data.timestamp
            viewModel.listData.postValue(
                BaseListModel(
                    false, if (data.nextPage) 1 else 0, list = data.list
                )
            )
        } else {
            // A null msg falls back to the generic load-error string, and isConnect is always
            // false on this path.
            failure(
                data.code,
                data.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, isConnect: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelPurchaseRecord>(false, code = code, errorMsg = msg, shouldCheckNetWork = isConnect))
    }
}

/*
 * Handles the first page of the received-items list for FreeReceiveVM. It parses on
 * AppDispatchers.io, saves the response timestamp on vm, and hands the page to listResult, or
 * routes any code other than 1000 to failure.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.AppContext
import unnamed.StringResourceIds
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class FreeReceiveDataCallback(val vm: FreeReceiveVM) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, erroeMsg: Boolean) {
        vm.listResult.i(BaseListModel(error = code, message = msg, errorMsg = erroeMsg))
    }

    override suspend fun success(result: String) {
        val data = withContext(AppDispatchers.io) {
            result.fromJson<BaseListViewModel.ModelBaseList>()
        }
        if (data.code == 1000) {
            vm.timestamp = data.timestamp
            vm.listResult.i(
                BaseListModel(
                    loadMore = if (data.nextPage) 1 else 0,
                    data = data.list
                )
            )
        } else {
            var errorMsg = data.msg
            if (errorMsg == null) {
                // A null server message falls back to the localized error_load_data_network string
                // rather than an empty one.
                errorMsg = AppContext.get().getString(StringResourceIds.error_load_data_network)
            }
            failure(data.code, errorMsg, false)
        }
    }
}

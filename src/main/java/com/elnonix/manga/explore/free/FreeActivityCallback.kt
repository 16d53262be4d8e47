/*
 * Parses the free activity list response on AppDispatchers.io. With code 1000 it hands a pinned
 * subset to pinnedActivities and the list to activityResult, reordered unless init is true; any
 * other code goes through failure.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class FreeActivityCallback(
    val vm: FreeVm,
    val init: Boolean
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, erroeMsg: Boolean) {
        vm.activityResult.i(BaseListModel(error = code, message = msg, errorMsg = erroeMsg))
    }

    override suspend fun success(result: String) {
        val data = withContext(AppDispatchers.io) {
            result.fromJson<BaseListViewModel.ModelBaseList>()
        }
        if (data.code == 1000) {
            // The sorts are stable, so the last key is primary: pinned items are ordered by
            // receiveCount, and ties put unreceived items first. For example, counts of 2
            // received, 2 unreceived and 1 come out as 1, 2 unreceived, 2 received.
            val pinned = data.list
                .filter { (it as FreeVm.ModelFreeItem).pinned }
                .sortedBy { (it as FreeVm.ModelFreeItem).received }
                .sortedBy { (it as FreeVm.ModelFreeItem).receiveCount }
                .toMutableList()
            vm.pinnedActivities.i(pinned)
            if (!init) {
                // The last sort is primary, so items below maxCount come first, then unreceived
                // items, then pinned items, then lower receiveCount.
                data.list = data.list.asSequence()
                    .sortedBy { (it as FreeVm.ModelFreeItem).receiveCount }
                    .sortedByDescending { (it as FreeVm.ModelFreeItem).pinned }
                    .sortedBy { (it as FreeVm.ModelFreeItem).received }
                    .sortedBy {
                        val item = it as FreeVm.ModelFreeItem
                        item.receiveCount >= item.maxCount
                    }
                    .toMutableList()
            }
            vm.activityResult.i(
                BaseListModel(
                    data = data.list
                )
            )
        } else {
            var errorMsg = data.msg
            if (errorMsg == null) {
                errorMsg = ""
            }
            failure(data.code, errorMsg, false)
        }
    }
}

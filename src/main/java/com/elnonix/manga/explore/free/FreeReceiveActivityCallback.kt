/*
 * Handles the response to receiving one activity item. The result, parsed on AppDispatchers.io,
 * updates the item in place and hands it to receiveActivityResult, and failure carries the item
 * too.
 */
package com.elnonix.manga.explore.free

import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class FreeReceiveActivityCallback(val item: FreeVm.ModelFreeItem, val vm: FreeVm) :
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, errMsg: Boolean) {
        vm.receiveActivityResult.i(ResultInfo(msg, errMsg, code, item))
    }

    override suspend fun success(result: String) {
        val data = withContext(AppDispatchers.io) {
            result.fromJson<FreeVm.ModelReceiveResult>()
        }
        // Codes 1000 and 1102 mark the item received, and 1109 sets receiveCount to maxCount so
        // the item counts as full. Other codes go to failure, with an empty message if msg is
        // null.
        if (data.code == 1000 || data.code == 1102) {
            item.received = true
            item.receiveData = data.data
            item.receiveCount++
            vm.receiveActivityResult.i(ResultInfo(data = item))
        } else if (data.code == 1109) {
            item.receiveCount = item.maxCount
            vm.receiveActivityResult.i(ResultInfo(code = data.code, data = item))
        } else {
            var errorMsg = data.msg
            if (errorMsg == null) {
                errorMsg = ""
            }
            failure(data.code, errorMsg, false)
        }
    }
}

/*
 * Handles the server's reply to a subscribe or unsubscribe request for one free item. On success
 * it flips the item's subscription state and posts the item to the view model's subLiveData; any
 * other reply is posted there as an error.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class SubscribeCallback(
    val item: FreeVm.ModelFreeItem,
    val delayMillis: Long,
    val vm: FreeVm
) : ApiResultCode() {

    override suspend fun failure(errorCode: Int, message: String, showToast: Boolean) {
        vm.subLiveData.postValue(ResultInfo(errorCode, msg = message, showToast = showToast))
    }

    override suspend fun success(result: String) {
        val bean = withContext(AppDispatchers.io) {
            result.fromJson<APIModel>()
        }
        // Only code 1000 counts as success; any other code goes to failure with no toast.
        if (bean.code == 1000) {
            if (item.isSub) {
                item.isSub = false
            } else {
                item.isSub = true
                // Stores when the subscription takes effect, the current time plus delayMillis.
                item.subTimestamp = System.currentTimeMillis() + delayMillis
            }
            vm.subLiveData.postValue(ResultInfo(data = item))
        } else {
            failure(bean.code, bean.msg ?: "", false)
        }
    }
}

/*
 * Handles the response to a subscribe or unsubscribe request for one ModelFreeItem and publishes
 * the result through subState. On code 1000 the item's isSub is flipped in place. Any other code,
 * like a request failure, sends an error result without the item.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import jsonutil.JsonUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class SubActivityCallback(
    private val item: FreeVm.ModelFreeItem,
    private val diffTime: Long,
    private val vm: FreeVm
) : HttpRequest.ResponseCallback() {
    override suspend fun onFailure(code: Int, error: String, network: Boolean) {
        vm.subState.i(
            BaseViewModel.ModelResult(
            code = code,
            msg = error,
            isCache = network
        ))
    }

    override suspend fun onSuccess(result: String) {
        val genericSuperclass = SubActivityTypeToken().javaClass.genericSuperclass
        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: APIModel::class.java
        val mdl = JsonUtil.moshi.adapter<APIModel>(type).fromJson(result) as APIModel

        if (mdl.code == 1000) {
            if (item.isSub) {
                item.isSub = false
            } else {
                item.isSub = true
                // Stamps the subscription time as the device clock plus diffTime, so 1,000,000
                // plus 2,000 gives 1,002,000.
                item.subTimestamp = System.currentTimeMillis() + diffTime
            }
            vm.subState.i(
                BaseViewModel.ModelResult(
                data = item
            ))
        } else {
            // A missing msg becomes an empty string, and network is false because the request
            // itself completed.
            onFailure(mdl.code, mdl.msg ?: "", false)
        }
    }
}

/*
 * Handles the response to a receive request for one ModelFreeItem, changes that item in place and
 * publishes it through receiveState. Codes 1000 and 1102 mark it received, 1109 marks it sold out,
 * and any other code goes to onFailure.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import jsonutil.JsonUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ReceiveActivityCallback(
    private val item: FreeVm.ModelFreeItem,
    private val vm: FreeVm
) : HttpRequest.ResponseCallback() {
    override suspend fun onFailure(code: Int, error: String, network: Boolean) {
        // The item is attached even on failure, and the network flag is carried as isCache.
        vm.receiveState.i(
            BaseViewModel.ModelResult(
            code = code,
            msg = error,
            isCache = network,
            data = item
        ))
    }

    override suspend fun onSuccess(result: String) {
        val genericSuperclass = ReceiveResultTypeToken().javaClass.genericSuperclass
        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: FreeVm.ModelReceiveResult::class.java
        val mdl = JsonUtil.moshi.adapter<FreeVm.ModelReceiveResult>(type).fromJson(result) as FreeVm.ModelReceiveResult

        when (mdl.code) {
            1000, 1102 -> {
                item.isReceived = true
                item.freeTimestamp = mdl.freeTimestamp
                // Counts this receipt, so salesVolume 4 of stocks 10 becomes 5.
                item.salesVolume += 1
                vm.receiveState.i(
                    BaseViewModel.ModelResult(
                    data = item
                ))
            }
            1109 -> {
                // Setting salesVolume to stocks makes the receivable comparators treat the item as
                // sold out.
                item.salesVolume = item.stocks
                vm.receiveState.i(
                    BaseViewModel.ModelResult(
                    code = mdl.code,
                    data = item
                ))
            }
            else -> {
                onFailure(mdl.code, mdl.msg ?: "", false)
            }
        }
    }
}

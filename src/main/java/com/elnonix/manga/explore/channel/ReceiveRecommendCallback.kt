/*
 * Handles the response to receiving a recommended book in the same way as ReceiveActivityCallback.
 * It changes recommendResult.item instead and publishes the whole ModelRecommendResult through
 * receiveRecommendState, on failure as well. The response is parsed as ModelReceiveResult: codes
 * 1000 and 1102 mark the item received, 1109 marks it sold out, and any other code goes to
 * onFailure.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import jsonutil.JsonUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * ReceiveRecommendCoroutine passes the same ModelFreeRecommend both as item and inside
 * recommendResult, so the two refer to one object.
 */
class ReceiveRecommendCallback(
    private val recommendResult: FreeVm.ModelRecommendResult,
    private val vm: FreeVm,
    private val item: FreeVm.ModelFreeRecommend
) : HttpRequest.ResponseCallback() {
    override suspend fun onFailure(code: Int, error: String, network: Boolean) {
        vm.receiveRecommendState.i(
            BaseViewModel.ModelResult(
            code = code,
            msg = error,
            isCache = network
        , data = recommendResult))
    }

    override suspend fun onSuccess(result: String) {
        val genericSuperclass = ReceiveRecommendResultTypeToken().javaClass.genericSuperclass
        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: FreeVm.ModelReceiveResult::class.java
        val mdl = JsonUtil.moshi.adapter<FreeVm.ModelReceiveResult>(type).fromJson(result) as FreeVm.ModelReceiveResult

        when (mdl.code) {
            1000, 1102 -> {
                recommendResult.item.isReceived = true
                recommendResult.item.freeTimestamp = mdl.freeTimestamp
                // Counts this receipt, so salesVolume 2 becomes 3.
                recommendResult.item.salesVolume += 1
                vm.receiveRecommendState.i(
                    BaseViewModel.ModelResult(
                    data = recommendResult))
            }
            1109 -> {
                // Reads stocks from item, which is the object inside recommendResult when
                // ReceiveRecommendCoroutine builds the callback.
                recommendResult.item.salesVolume = item.stocks
                vm.receiveRecommendState.i(
                    BaseViewModel.ModelResult(
                    code = mdl.code,
                    data = recommendResult))
            }
            else -> {
                onFailure(mdl.code, mdl.msg ?: "", false)
            }
        }
    }
}

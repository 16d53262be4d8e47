/*
 * Relays the wheel-turn reply to the view model's receiveResult, and turns a failure into a
 * ModelLotteryReceive that carries the code and message.
 */
package com.elnonix.manga.task.lottery

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson

class ReceiveCallback(private val vm: TLotteryVM) : HttpRequest.ResponseListener() {

    override suspend fun success(json: String) {
        val result = fromJson<ModelLotteryReceive>(json)
        vm.receiveResult.postValue(result)
    }

    override suspend fun failure(code: Int, message: String, needShowError: Boolean) {
        // Observers get the same type either way, so they branch on code rather than on null.
        vm.receiveResult.postValue(ModelLotteryReceive().also {
            it.msg = message
            it.code = code
        })
    }
}

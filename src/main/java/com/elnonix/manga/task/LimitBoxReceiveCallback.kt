/*
 * Turns the reply to a limit-box claim into a model posted to the view model's receiveResult. The
 * JSON is parsed on Dispatchers.Default, and a rejected reply is routed through failure, so
 * observers get one posted model either way.
 */
package com.elnonix.manga.task

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers

internal class LimitBoxReceiveCallback(
    private val viewModel: LimitBoxVM,
    private val rewardType: Int
): ApiResultCode() {

    override suspend fun success(json: String) {
        val model = withContext(Dispatchers.Default) {
            fromJson<LimitBoxVM.ModelLimitBoxReceive>(json)
        }
        if (model.isSuccess) {
            viewModel.receiveResult.postValue(model)
            // Only reward type 5 is logged, and a null reward is logged as 0.
            if (rewardType == 5) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.68.22",
                        p = "p92=fixed_time|||p431=${model.reward ?: 0}" +
                                "|||p437=Tokens"
                    )
                )
            }
        } else {
            failure(model.code, model.msg ?: "", false)
        }
    }

    override suspend fun failure(code: Int, msg: String, isNet: Boolean) {
        // Only code and msg are set on this fresh model.
        viewModel.receiveResult.postValue(LimitBoxVM.ModelLimitBoxReceive().apply {
            this.code = code
            this.msg = msg
        })
    }
}

/*
 * Handles the server reply to spending a lottery chance. The JSON is parsed off the main thread,
 * and the activity's chance counters, version and task id are updated right away. The reply code
 * then picks the path: 2029 closes the activity, 2001–2005 show the reward view and stop, a failed
 * result shows the consume error, and a successful one may reload the wheel data before showing
 * the result. Every UI call runs on Dispatchers.Main.
 */
package com.elnonix.manga.task.lottery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class ConsumeLotteryCallback(private val activity: LotteryAct, private val scope: CoroutineScope): ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        withContext(Dispatchers.Main) {
            showConsumeError(activity)
        }
    }

    override suspend fun success(data: String) {
        val result = withContext(Dispatchers.Default) {
            data.fromJson<ModelLotteryReceive>()
        }
        val oldMax = result.total
        val oldVersion = result.version
        val oldTaskId = result.taskId
        val oldRemain = result.count
        // Remaining chances are total minus count; for example, total 5 and count 2 gives 3.
        activity.remainingChances = oldMax - oldRemain
        activity.maxChances = oldMax
        // This is read before version is overwritten on the next line; without that, the
        // comparison below would always be equal.
        val prevVersion = activity.version
        activity.version = oldVersion
        activity.taskId = oldTaskId

        when (result.code) {
            2029 -> {
                // There is no return here, so after finish() the isSuccess check below still runs.
                activity.finish()
            }

            // These codes only refresh the reward state; nothing else is handled afterwards
            2001, 2002, 2003, 2004, 2005 -> {
                // This is started in scope without waiting, so success returns at once.
                scope.launch(Dispatchers.Main) {
                    showConsumeReward(activity)
                }
                return
            }
        }
        if (!result.isSuccess) {
            failure(result.code, result.msg.orEmpty(), false)
        } else {
            val sMax = result.total
            activity.remainingChances = sMax - oldRemain
            activity.maxChances = sMax

            // Wheel data is reloaded only when the server version differs from the one held before
            // this reply, and the running wheel animation is cancelled first.
            if (prevVersion != oldVersion) {
                val binding = activity.binding
                binding.wheel.animator?.cancel()
                activity.loadLotteryData()
            }
            withContext(Dispatchers.Main) {
                showConsumeResult(activity, result)
            }
        }
    }
}

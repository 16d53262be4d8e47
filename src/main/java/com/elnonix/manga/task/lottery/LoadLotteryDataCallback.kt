/*
 * Parses the lottery data reply off the main thread, stores the chance counts, version and data on
 * the activity, then binds the data to the UI on the main thread.
 */
package com.elnonix.manga.task.lottery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class LoadLotteryDataCallback(private val activity: LotteryAct): ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        withContext(Dispatchers.Main) {
            showLoadError(msg, activity, code, isNetError)
        }
    }

    override suspend fun success(data: String) {
        val result = withContext(Dispatchers.Default) {
            data.fromJson<ModelLotteryData>()
        }
        val max = result.total
        // For example, total 10 and count 4 gives 6 remaining.
        val remain = max - result.count
        activity.remainingChances = remain
        activity.maxChances = max
        activity.version = result.version
        // GetLotteryCallback only updates the wallet once this field is set.
        activity.lotteryData = result

        withContext(Dispatchers.Main) {
            bindLotteryData(activity, result)
        }
    }
}

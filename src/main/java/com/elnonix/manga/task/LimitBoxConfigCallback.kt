/*
 * Turns the limit-box config response into a TaskVM.ModelLimitBoxConfig posted on limitBoxData,
 * and may start the view model's receive timer. A failure posts a model carrying only the code and
 * message.
 */
package com.elnonix.manga.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class LimitBoxConfigCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, allowRetry: Boolean) {
        viewModel.limitBoxData.postValue(TaskVM.ModelLimitBoxConfig().apply {
            this.code = code
            this.msg = msg
        })
    }

    override suspend fun success(data: String) {
        val resp = withContext(Dispatchers.IO) {
            fromJson<TaskVM.ModelLimitBoxConfig>(data)
        }
        // Posted before any isSuccess check, so observers get unsuccessful responses too and must
        // check the model themselves.
        viewModel.limitBoxData.postValue(resp)
        // Null counts are read as 0, so a missing dayTimesLimit (0) never passes the check and no
        // timer starts.
        if (resp.isSuccess
            && (resp.dayTimes ?: 0) < (resp.dayTimesLimit ?: 0)
            && (resp.expiredTime ?: 0L) > 0L
        ) {
            val time = resp.expiredTime ?: 0L
            // Milliseconds left until expiredTime: an expiry 60000 ms after now gives 60000, and a
            // past expiry gives a negative period that is passed on as is.
            val period = time - System.currentTimeMillis()
            viewModel.startLimitBoxReceiveTimer(period)
        }
    }
}

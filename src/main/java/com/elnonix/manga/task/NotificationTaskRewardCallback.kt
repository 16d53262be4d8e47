/*
 * Parses the notification task reward response and posts it on emailData. Both paths post a
 * TaskVM.ModelTaskReward, and a failure model holds only code and msg.
 */
package com.elnonix.manga.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class NotificationTaskRewardCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, allowRetry: Boolean) {
        viewModel.emailData.postValue(TaskVM.ModelTaskReward().apply {
            this.code = code
            this.msg = msg
        })
    }

    override suspend fun success(data: String) {
        val resp = withContext(Dispatchers.IO) {
            fromJson<TaskVM.ModelTaskReward>(data)
        }
        // Posted without an isSuccess check, so observers must check it.
        viewModel.emailData.postValue(resp)
    }
}

/*
 * Handles the email reward call. A success is parsed in the background and posted to emailData. A
 * failure posts a new ModelTaskReward that carries the code and the message.
 */
package com.elnonix.manga.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppSettings

class EmailRewardCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun success(info: String) {
        val model = withContext(Dispatchers.Default) {
            EmailRewardParser(info).parse()
        }
        // Both paths call setEmailReward on the model before it is posted.
        model.setEmailReward()
        viewModel.emailData.postValue(model)
        // The saved entered email and its time are cleared only when the reward succeeds.
        if (model.isSuccess) {
            AppSettings.enterEmail = ""
            AppSettings.enterEmailTime = 0
        }
    }

    override suspend fun failure(code: Int, msg: String, retryable: Boolean) {
        viewModel.emailData.postValue(
            TaskVM.ModelTaskReward().apply {
                this.code = code
                this.msg = msg
                setEmailReward()
            })
    }
}

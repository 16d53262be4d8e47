/*
 * Handles the first-visit gift call of the task screen. A success posts the reward and clears
 * isFirstEnterTask. Any failure posts 0, so observers of firstGiftData get a value on every
 * outcome.
 */
package com.elnonix.manga.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.AppSettings
import unnamed.StringResourceIds

class FirstEnterGiftCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun success(info: String) {
        val model = withContext(Dispatchers.Default) {
            FirstEnterGiftParser(info).parse()
        }
        if (model.isSuccess) {
            // A missing reward is shown as 0.
            viewModel.firstGiftData.postValue(model.reward ?: 0)
            AppSettings.isFirstEnterTask = false
        } else {
            failure(
                model.code,
                model.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, retryable: Boolean) {
        // Codes 2002, 2003 and 2004 also clear the first-visit flag, the same as a success does;
        // any other code leaves the flag set.
        when (code) {
            2002,
            2003,
            2004 -> {
                AppSettings.isFirstEnterTask = false
            }
        }
        viewModel.firstGiftData.postValue(0)
    }
}

/*
 * Parses a receive-record reply off the main thread and posts it as a ResultInfo to the view
 * model's categoryBooks. Success carries the whole model with an empty message and code 1000. An
 * unsuccessful reply goes through failure, which posts a null model with the reply's code and
 * message.
 */
package com.elnonix.manga.explore.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class ReceiveRecordCallback(private val viewModel: PremiumBookshelfViewModel): ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.categoryBooks.postValue(ResultInfo(msg, shouldCheckNetWork, code, null))
    }

    override suspend fun success(result: String) {
        val model: ModelPremiumReceiveRecord = withContext(Dispatchers.Default) { result.fromJson() }
        if (model.isSuccess) {
            viewModel.categoryBooks.postValue(ResultInfo("", false, 1000, model))
            return
        }

        failure(model.code, model.msg ?: "", false)
    }
}

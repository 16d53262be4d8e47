/*
 * Handles the claim-record reply. The JSON is parsed on Dispatchers.IO, and a successful
 * ModelPremiumReceiveRecord is posted to receiveRecordData with code 1000 and an empty message.
 */
package com.elnonix.manga.explore.premium

import com.google.gson.Gson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class PremiumReceiveRecordContinuation(val viewModel: PremiumPageViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        viewModel.receiveRecordData.postValue(
            ResultInfo(msg, isNetworkError, code, null)
        )
    }

    override suspend fun success(resultJson: String) {
        val parser = withContext(Dispatchers.IO) {
            Gson().fromJson(
                resultJson,
                ModelPremiumReceiveRecord::class.java
            )
        }
        if (parser.isSuccess) {
            viewModel.receiveRecordData.postValue(
                ResultInfo("", false, 1000, parser)
            )
        } else {
            // When isSuccess is false, the server's code and message are posted as a failure, with
            // the message defaulting to empty and isNetworkError false.
            failure(parser.code, parser.msg ?: "", false)
        }
    }
}

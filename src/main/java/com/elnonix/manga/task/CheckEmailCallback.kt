/*
 * Handles the result of an email check call. A success is parsed from JSON on a background
 * dispatcher, and both outcomes end up posted to the view model's errorData.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class CheckEmailCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun success(info: String) {
        val model = withContext(Dispatchers.Default) {
            checkEmailFromJson(info)
        }
        viewModel.errorData.postValue(model)
    }

    override suspend fun failure(code: Int, msg: String, retryable: Boolean) {
        // A failure posts a new APIModel that carries only the code and the message.
        viewModel.errorData.postValue(APIModel().apply {
            this.code = code
            this.msg = msg
        })
    }
}

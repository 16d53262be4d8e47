/*
 * Posts the outcome of a code-sending request to LoginViewModel.time as a ResultInfo with the code
 * and message, and on success the parsed ModelTime too.
 */
package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.ModelTime
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class LoginSendCodeCallback(val viewModel: LoginViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = with(viewModel) {
        time.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
    }

    override suspend fun success(result: String) = with(viewModel) {
        val model = withContext(Dispatchers.IO) {
            fromJson<ModelTime>(result)
        }
        // No code threshold is checked here, so the observer sees the server code and model as
        // parsed.
        time.postValue(ResultInfo(model.msg ?: "", false, model.code, model))
    }
}

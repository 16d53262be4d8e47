/*
 * Posts the outcome of a verification-code request to EmailVerifyViewModel.time. Failures carry
 * the code, message and shouldCheckNetwork, while success parses ModelTime on the IO dispatcher
 * and posts it with the server code.
 */
package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.ModelTime
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import unnamed.ResultInfo

class SendCodeCallback(val viewModel: EmailVerifyViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = with(viewModel) {
        time.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
    }

    override suspend fun success(result: String) = with(viewModel) {
        val model = withContext(Dispatchers.IO) {
            fromJson<ModelTime>(result)
        }
        // A null msg is posted as an empty string.
        time.postValue(ResultInfo(model.msg ?: "", false, model.code, model))
    }
}

package com.elnonix.manga.libbase.login

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import unnamed.ResultInfo

class SendCodeCallback(val viewModel: EmailVerifyViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) = with(viewModel) {
        loginState.postValue(ResultInfo(code, msg = msg, showError = showError))
    }

    /**
     * There is no code check here. Any parsed response, including codes above 1000, is posted with
     * showError false, and a null msg becomes "".
     */
    override suspend fun success(body: String) = with(viewModel) {
        val model = withContext(AppDispatchers.io) {
            body.parseModelTime()
        }
        loginState.postValue(ResultInfo(model.msg ?: "", false, model.code, model))
    }
}

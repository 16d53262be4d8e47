package com.elnonix.manga.libbase.login

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class LoginSendCodeCallback(val viewModel: LoginViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) = with(viewModel) {
        loginState.postValue(ResultInfo(code, msg = msg, showError = showError))
    }

    override suspend fun success(body: String) = with(viewModel) {
        val model = withContext(AppDispatchers.io) {
            body.parseModelTime()
        }
        // This is posted without a code check, so observers also receive codes above 1000 here.
        // showError is false, and a null msg becomes "".
        loginState.postValue(ResultInfo(model.msg ?: "", false, model.code, model))
    }
}

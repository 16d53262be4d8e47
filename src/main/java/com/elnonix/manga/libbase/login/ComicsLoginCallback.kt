package com.elnonix.manga.libbase.login

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class ComicsLoginCallback(val viewModel: LoginViewModel, val source: String, val type: Int) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) = with(viewModel) {
        // The showError argument is ignored, and login failures are always posted with showError
        // false.
        result.postValue(ResultInfo(code, msg = msg, showError = false))
    }

    override suspend fun success(body: String) = with(viewModel) {
        val model = withContext(AppDispatchers.io) {
            body.parseModelLogin()
        }
        if (model.code > 1000) {
            // Codes above 1000 become failures, and a null message becomes "" rather than the
            // network-error string.
            failure(model.code, model.msg ?: "", false)
        } else {
            onLoginSuccess(model, source, type)
        }
    }
}

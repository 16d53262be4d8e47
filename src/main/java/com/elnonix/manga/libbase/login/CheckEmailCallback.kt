package com.elnonix.manga.libbase.login

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class CheckEmailCallback(val viewModel: LoginViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) = with(viewModel) {

    }

    override suspend fun success(body: String) = with(viewModel) {
        val model = withContext(AppDispatchers.io) {
            body.parseAPIModel()
        }
        // The parsed model is posted whatever its code, so observers must check model.code
        // themselves.
        codeState.postValue(model)
    }
}

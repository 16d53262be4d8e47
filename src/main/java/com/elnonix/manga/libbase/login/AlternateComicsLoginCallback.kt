/*
 * Turns a login response into view-model state: the body is parsed with AppDispatchers.io, codes
 * above 1000 become failures, and others reach onLoginSuccess with source and type.
 */
package com.elnonix.manga.libbase.login

import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class AlternateComicsLoginCallback(val viewModel: LoginViewModel, val source: String, val type: Int) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) = with(viewModel) {
        // The showError argument is ignored, and false is always posted.
        result.postValue(ResultInfo(code, msg = msg, showError = false))
    }

    override suspend fun success(body: String) = with(viewModel) {
        val model = withContext(AppDispatchers.io) {
            body.parseModelLogin()
        }
        if (model.code > 1000) {
            failure(model.code, model.msg ?: "", false)
        } else {
            onLoginSuccess(model, source, type)
        }
    }
}

/*
 * Receives a login response for LoginViewModel and parses it into ModelLogin on the IO dispatcher.
 * It then either completes the login through onLoginSuccess or hands the response to failure,
 * which posts only the message.
 */
package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.ModelLogin
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class ComicsLoginCallback(val viewModel: LoginViewModel, val source: String, val type: Int) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = with(viewModel) {
        // Every refusal of the server login is reported through loginFailure with its message.
        loginFailure.postValue(msg)
    }

    override suspend fun success(result: String) = with(viewModel) {
        val model = withContext(Dispatchers.IO) {
            fromJson<ModelLogin>(result)
        }
        // A parsed code above 1000, such as 1001, is a refusal even though the request went
        // through, and a null msg becomes empty.
        if (model.code > 1000) {
            failure(model.code, model.msg ?: "", false)
        } else {
            onLoginSuccess(model, source, type)
        }
    }
}

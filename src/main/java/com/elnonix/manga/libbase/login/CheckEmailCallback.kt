package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers

class CheckEmailCallback(val viewModel: LoginViewModel) : ApiResultCode() {
    /** A refused check is posted with its code and message, so the screen can name the problem. */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = with(viewModel) {
        checkEmail.postValue(APIModel(msg, code))
    }

    override suspend fun success(result: String) = with(viewModel) {
        val model = withContext(Dispatchers.IO) {
            fromJson<APIModel>(result)
        }
        // The parsed model is posted whatever its code, so observers must check model.code
        // themselves.
        checkEmail.postValue(model)
    }
}

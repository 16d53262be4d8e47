package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import unnamed.StringResources

class SendEmailCallback(val viewModel: EmailVerifyViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) = with(viewModel) {
        sendEmailState.postValue(APIModel(msg, code))
    }

    override suspend fun success(body: String) = with(viewModel) {
        val model = withContext(AppDispatchers.io) {
            body.parseAPIModel()
        }
        // For codes above 1000, failure posts an APIModel built from the message, falling back to
        // the network-error string, instead of the parsed model.
        if (model.code > 1000) {
            failure(model.code, model.msg
                    ?: AppContext.get().getString(StringResources.error_load_data_network), false)
        } else {
            sendEmailState.postValue(model)
        }
    }
}

/*
 * Sends the result of an email request to EmailVerifyViewModel. Parsed APIModel responses with
 * codes up to 1000 go to sendEmailState, and every error, from the request or from the server
 * code, goes to errorState as a ResultInfo.
 */
package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import unnamed.ResultInfo

class SendEmailCallback(val viewModel: EmailVerifyViewModel) : ApiResultCode() {
    /**
     * Request failures keep their shouldCheckNetwork flag, while server-code failures coming from
     * success always pass false.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = with(viewModel) {
        errorState.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
    }

    override suspend fun success(result: String) = with(viewModel) {
        val model = withContext(Dispatchers.IO) {
            fromJson<APIModel>(result)
        }
        // For codes above 1000, failure posts the message, falling back to the network-error
        // string, instead of the parsed model.
        if (model.code > 1000) {
            failure(model.code, model.msg
                    ?: AppContext.get().getString(R.string.error_load_data_network), false)
        } else {
            sendEmailState.postValue(model)
        }
    }
}

/*
 * Completes an email registration or login for EmailVerifyViewModel. The response is parsed into
 * ModelLogin on the IO dispatcher, codes above 1000 reach errorState through failure, and other
 * codes finish the login with the stored source.
 */
package com.elnonix.manga.libbase.login

import android.os.Bundle
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.model.ModelLogin
import com.elnonix.manga.libbase.model.fromJson
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import unnamed.ResultInfo

class EmailRegisterCallback(val viewModel: EmailVerifyViewModel, val source: String) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = with(viewModel) {
        errorState.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
    }

    override suspend fun success(result: String) = with(viewModel) {
        val model = withContext(Dispatchers.IO) {
            fromJson<ModelLogin>(result)
        }
        if (model.code > 1000) {
            // A missing server message falls back to the localized network-error string, and
            // shouldCheckNetwork is false because the request itself got a reply.
            failure(model.code, model.msg
                    ?: AppContext.get().getString(R.string.error_load_data_network), false)
        } else {
            onLoginSuccess(model, source)
            // Only new accounts log a register event to Firebase Analytics, tagged register_type
            // email, after onLoginSuccess has run.
            if (model.isNewRegister) {
                val bundle = Bundle()
                bundle.putString("register_type", "email")
                FirebaseAnalytics.getInstance(AppContext.get()).logEvent("register", bundle)
            }
        }
    }
}

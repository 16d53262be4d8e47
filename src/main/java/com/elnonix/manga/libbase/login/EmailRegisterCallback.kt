package com.elnonix.manga.libbase.login

import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.BundleHelper
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import unnamed.ResultInfo
import unnamed.StringResources

class EmailRegisterCallback(val viewModel: EmailVerifyViewModel, val source: String) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) = with(viewModel) {
        result.postValue(ResultInfo(msg, showError, code, null))
    }

    override suspend fun success(body: String) = with(viewModel) {
        // Parsing runs on the IO dispatcher, and the result is handled back on the caller's
        // context.
        val model = withContext(AppDispatchers.io) {
            body.parseModelLogin()
        }
        // A parsed code above 1000 is a server-side error inside a successful response, so it goes
        // through failure with showError false.
        if (model.code > 1000) {
            failure(model.code, model.msg
                    ?: AppContext.get().getString(StringResources.error_load_data_network), false)
        } else {
            onLoginSuccess(model, source)
            // Only a newly created account logs the "register" analytics event.
            if (model.isNewRegister) {
                val bundle = BundleHelper.bundleOf("register_type", "email")
                FirebaseAnalytics.getInstance(AppContext.get()).a(bundle, "register")
            }
        }
    }
}

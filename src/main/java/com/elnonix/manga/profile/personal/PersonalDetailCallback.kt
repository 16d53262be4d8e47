/*
 * Turns a raw profile response string into a ResultInfo posted to the view model's result. success
 * parses the string off the caller's thread, then takes one of three routes: a missing model or a
 * code above 1000 goes to failure, a profile with a blank user id also goes to failure with code
 * 1005, and anything else is posted with code 1000 and the model. loginInvalid runs the base
 * handling first, then posts code 1101 with no data.
 */
package com.elnonix.manga.profile.personal

import com.elnonix.manga.libbase.model.GsonUtil
import unnamed.AppContext
import unnamed.ResultInfo
import unnamed.ApiResultCode
import com.elnonix.manga.model.personal.ModelPersonal
import unnamed.StringResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersonalDetailCallback(val viewModel: PersonalDetailViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Every error route ends here, so the view model receives the code, the message and the
        // network-check flag, with no model attached.
        viewModel.result.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        // The base handling runs before the view model sees 1101.
        viewModel.result.postValue(ResultInfo(1101, null, ""))
    }

    override suspend fun success(result: String) {
        val personal = withContext(Dispatchers.IO) {
            GsonUtil.moshi.adapter(ModelPersonal::class.java).fromJson(result)
        }
        // A null parse result reports code 1005. A code such as 1003 with a blank msg reports 1003
        // with the localized network error text.
        if (personal == null || personal.code > 1000) {
            failure(
                personal?.code ?: 1005,
                if (personal?.msg.isNullOrBlank()) {
                    AppContext.get().getString(StringResourceIds.error_load_data_network)
                } else {
                    // This branch is reached only when msg is non-blank, which needs a non-null
                    // personal.
                    personal.msg ?: ""
                },
                false
            )
        } else {
            // A profile without a user id is treated as a load error
            if (personal.user?.userId.isNullOrBlank()) {
                failure(
                    1005,
                    AppContext.get().getString(StringResourceIds.loading_data_error),
                    false
                )
            } else {
                // Code 1000 together with the parsed model is the success signal.
                viewModel.result.postValue(ResultInfo(1000, personal, ""))
            }
        }
    }
}

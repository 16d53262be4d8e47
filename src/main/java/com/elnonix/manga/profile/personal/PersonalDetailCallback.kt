package com.elnonix.manga.profile.personal

import com.google.gson.Gson
import unnamed.AppContext
import unnamed.ResultInfo
import unnamed.ApiResultCode
import com.elnonix.manga.model.personal.ModelPersonal
import unnamed.StringResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns the profile response into one ResultInfo on viewModel.result; login expiry, server errors
 * and success all end there.
 */
class PersonalDetailCallback(val viewModel: PersonalDetailViewModel) : ApiResultCode() {
    suspend override fun failure(code: Int, message: String, shouldCheckNetWork: Boolean) {
        viewModel.result.value = ResultInfo(
            code = code,
            message = message,
            shouldCheckNetWork = shouldCheckNetWork
        )
    }

    suspend override fun loginInvalid() {
        super.loginInvalid()
        // Code 1101 marks an expired login, set after the base handling in super has run.
        viewModel.result.value = ResultInfo(code = 1101)
    }

    suspend override fun success(it: String) {
        val personal = withContext(AppDispatchers.io) {
            Gson().fromJson(it, ModelPersonal::class.java)
        }
        // Codes above 1000 are server errors inside a parsed reply; a blank msg falls back to the
        // generic network-error text.
        if (personal.code > 1000) {
            failure(
                personal.code,
                if (personal.msg.isNullOrBlank()) {
                    AppContext.getInstance().getString(StringResourceIds.error_load_data_network)
                } else {
                    personal.msg ?: ""
                },
                false
            )
        } else {
            // A profile without a user id is treated as a load error
            if (personal.user?.userId.isNullOrBlank()) {
                failure(
                    1005,
                    AppContext.getInstance().getString(StringResourceIds.loading_data_error),
                    false
                )
            } else {
                viewModel.result.value = ResultInfo(data = personal)
            }
        }
    }
}

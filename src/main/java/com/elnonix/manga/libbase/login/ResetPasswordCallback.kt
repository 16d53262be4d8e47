/*
 * Handles a password-reset response for EmailVerifyViewModel. On success it parses ModelLogin on
 * the IO dispatcher and, for codes up to 1000, logs the user in with an empty source. Higher codes
 * and request failures both go to failure, which first uploads a user_login_error entry through
 * LogApiHelper and then posts to errorState.
 */
package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.ModelLogin
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.NetworkUtils
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CancellationException
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.login.EmailVerifyViewModel
import unnamed.ResultInfo

class ResetPasswordCallback(val viewModel: EmailVerifyViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) = with(viewModel) {
        // Code and message are joined for the log's errMsg, so 1002 with message timeout gives
        // "1002: timeout".
        val errInfo = "$code: $msg"
        // Report the failed request to the log service before posting the result
        try {
            val ts = System.currentTimeMillis()
            val logArray = JSONArray()
            logArray.put(
                JSONObject().apply {
                    put("name", "user_login_error")
                    put("code", "5004")
                    // The random UUID plus the millisecond timestamp gives each entry its own
                    // clickId.
                    put(
                        "clickId",
                        UUID.randomUUID().toString() + "-" + ts
                    )
                    put("time", ts)
                    put("isNetwork", NetworkUtils.networkType)
                    put("clickVal", 1)
                    put(
                        "info",
                        JSONObject().apply { put("errMsg", errInfo) })
                }
            )
            LogApiHelper.uploadLogContent(logArray)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops, while any other logging error
            // is only printed and the post below still runs.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
        // The error is posted whether or not the log upload worked.
        errorState.postValue(ResultInfo(msg, shouldCheckNetwork, code, null))
    }

    override suspend fun success(result: String) = with(viewModel) {
        val model = withContext(Dispatchers.IO) {
            fromJson<ModelLogin>(result)
        }
        if (model.code > 1000) {
            failure(model.code, model.msg
                    ?: AppContext.get().getString(R.string.error_load_data_network), false)
        } else {
            onLoginSuccess(model, "")
        }
    }
}

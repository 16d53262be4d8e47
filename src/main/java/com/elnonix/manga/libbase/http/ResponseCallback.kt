package com.elnonix.manga.libbase.http

import android.widget.Toast
import com.garrorel.AESUtil
import com.squareup.moshi.JsonDataException
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.io.IOException
import java.net.URLDecoder
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.internal.closeQuietly
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppContext
import unnamed.CrashReporter
import unnamed.HashUtils
import unnamed.HttpResult

/**
 * Turns one OkHttp call's outcome into an HttpResult for the waiting continuation. Each branch
 * resumes it first, then does side work such as toasts, logout or error logging, so the caller is
 * not held up by that work.
 */
internal class ResponseCallback(
    private val continuation: CancellableContinuation<HttpResult>,
    private val reporter: HttpRequest,
    private val apiType: Int,
    private val decryptData: Boolean,
    private val skipUserCheck: Boolean
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // A late result is raised as a CancellationException with the IOException as its cause,
        // not as an error response. That covers an already resumed continuation, a cancelled call,
        // or an HTTP/2 stream reset with CANCEL.
        if (!continuation.isActive || call.isCanceled() || (e is StreamResetException && e.errorCode == ErrorCode.CANCEL)) {
            val wrapper: Throwable = CancellationException("Request cancelled")
            wrapper.initCause(e)
            continuation.resumeWithException(wrapper)
            return
        }
        e.printStackTrace()
        e.message
        if (call.isCanceled()) {
            continuation.resume(HttpResult(-102))
            return
        }
        if ((e is StreamResetException) && e.errorCode == ErrorCode.CANCEL) {
            continuation.resume(HttpResult(-102))
            return
        }
        // -100 is the fallback given to mapErrorCode. A -112 result also shows a toast on the main
        // thread.
        val code = HttpRequest.mapErrorCode(-100, e.message)
        val message = HttpRequest.errorMessage(code)
        if (code == -112) {
            BaseApp.inst().launch(Dispatchers.Main) {
                Toast.makeText(BaseApp.inst(), HttpRequest.errorMessage(code), Toast.LENGTH_SHORT).show()
            }
        }
        continuation.resume(
            HttpResult(
                code,
                msg = message,
                shouldCheckNetwork = true
            )
        )
        reporter.logError(apiType, call, code, e.toString(), "")
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        // The response came after the continuation was already resumed, so it is closed here to
        // release the connection.
        if (!continuation.isActive) {
            try {
                response.closeQuietly()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }

            val cancellationException: Throwable =
                CancellationException("Coroutine cancelled during response handling")
            continuation.resumeWithException(cancellationException)
            return
        }
        if (response.isSuccessful) {
            var data = ""
            // Tells a body that is not JSON (-101) from a later parse failure (-1001)
            var jsonParsed = false
            try {
                // The body can only be read once. It is kept in data so the parse-error and log
                // paths can report the raw text.
                val result = body?.string() ?: ""
                data = result
                val `object` = JSONObject(result)
                jsonParsed = true
                // A missing "code" becomes -1000, which goes to the else branch and is logged.
                val resultCode = `object`.optInt("code", -1000)
                val resultMessage = `object`.optString(
                    "msg",
                    AppContext.get().getString(R.string.error_load_data_network)
                )
                when {
                    resultCode == 1000 -> {
                        var resultData = `object`.optString("data", "")
                        if (decryptData) {
                            // Only the "data" field is decrypted. A blank result, decrypted or
                            // not, becomes "{}" so callers always get parseable JSON.
                            resultData = decodeData(resultData)
                        }
                        if (resultData.isNullOrBlank()) {
                            resultData = JSONObject().toString()
                        }

                        continuation.resume(
                            HttpResult(
                                resultCode,
                                resultData
                            )
                        )

                        // This runs only when more than 60000 ms have passed since
                        // reporter.startTime, for example a start at 0 and a finish at 60001. The
                        // "info" header is URL-decoded, and a "sex" below 3 (a missing one counts
                        // as 3) stores a hash of the raw header and sets tokenDisabled. apiType 1
                        // calls are excluded.
                        if (System.currentTimeMillis() - reporter.startTime > 60000L) {
                            val info = call.request().headers["info"]
                            if (info != null) {
                                try {
                                    val decodeInfo =
                                        URLDecoder.decode(info, "utf-8")
                                    val sex = JSONObject(decodeInfo).optInt("sex", 3)
                                    if (sex < 3 &&
                                        apiType != 1
                                    ) {
                                        reporter.lastInfo = HashUtils.hash(info)
                                        reporter.tokenDisabled = true
                                    }
                                } catch (e: Throwable) {
                                    if (e is CancellationException) {
                                        throw e
                                    }
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // With skipUserCheck set, 1006 gets no special handling and falls to the else
                    // branch, which logs it.
                    resultCode == 1006 && !skipUserCheck -> {
                        reporter.lastInfo = ""
                        continuation.resume(HttpResult(resultCode, msg = resultMessage))
                    }

                    resultCode == 1001 -> {
                        continuation.resume(
                            HttpResult(
                                resultCode,
                                msg = resultMessage
                            )
                        )
                        reporter.logError(apiType, call, resultCode, resultMessage, data)
                    }

                    resultCode == 1111 -> {
                        continuation.resume(HttpResult(resultCode, msg = resultMessage))
                        // 1111 and 1101 both log the user out through UserViewModel from the
                        // app-wide store. They differ only in the toast text.
                        AppContext.viewModel(UserViewModel::class.java).logout()
                        BaseApp.inst().launch(Dispatchers.Main) {
                            Toast.makeText(
                                BaseApp.inst(),
                                BaseApp.inst().getString(R.string.app_expire_tips),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    resultCode == 1101 -> {
                        continuation.resume(HttpResult(resultCode, msg = resultMessage))
                        AppContext.viewModel(UserViewModel::class.java).logout()
                        BaseApp.inst().launch(Dispatchers.Main) {
                            Toast.makeText(
                                BaseApp.inst(),
                                BaseApp.inst().getString(R.string.ip_expire_tips),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    else -> {
                        continuation.resume(HttpResult(resultCode, msg = resultMessage))
                        reporter.logError(apiType, call, resultCode, resultMessage, data)
                    }

                }
            } catch (e: Throwable) {
                // CancellationException is rethrown here and in every catch below, so coroutine
                // cancellation is never reported as an API error.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
                if (e is JSONException) {
                    e.toString()
                    val errorCode = if (jsonParsed) -1001 else -101
                    val errorMessage: String = HttpRequest.errorMessage(errorCode)
                    continuation.resume(HttpResult(code = errorCode, msg = errorMessage))
                    reporter.logError(
                        apiType,
                        call,
                        errorCode,
                        "PARSE_ERROR : ${e.message}",
                        data
                    )

                } else {
                    if ((e is StreamResetException) && e.errorCode == ErrorCode.CANCEL) {
                        continuation.resume(HttpResult(-102))
                    } else {
                        e.toString()
                        // Any other exception is mapped from a -1000 fallback. A JsonDataException
                        // is also sent to the crash reporter with the raw body attached as
                        // "api_result".
                        val code: Int = HttpRequest.mapErrorCode(-1000, e.message)
                        val message = HttpRequest.errorMessage(code)
                        if (code == -112) {
                            BaseApp.inst().launch(Dispatchers.Main) {
                                Toast.makeText(
                                    BaseApp.inst(),
                                    HttpRequest.errorMessage(code),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        continuation.resume(
                            HttpResult(
                                code,
                                msg = message,
                                shouldCheckNetwork = true
                            )
                        )
                        if (e is JsonDataException) {
                            try {
                                CrashReporter.getInstance().setCustomKey("api_result", data)
                                CrashReporter.getInstance().recordException(e)
                            } catch (e: Throwable) {
                                if (e is CancellationException) {
                                    throw e
                                }
                                e.printStackTrace()
                            }
                        }
                        reporter.logError(apiType, call, code, "PARSE_ERROR : ${e.message}", data)
                    }

                }
            } finally {
                // Closing in finally releases the response whichever branch ran or threw.
                try {
                    response.closeQuietly()
                } catch (e: Throwable) {
                    var exception: Throwable? = e
                    if (e is CancellationException) {
                        throw e
                    }
                    exception?.printStackTrace()
                }
            }
        } else {
            val code = response.code
            // A non-2xx response resumes with the HTTP status as its code. The body is read only
            // for the error log and may be empty.
            continuation.resume(HttpResult(code, shouldCheckNetwork = true))
            val responseCode = response.code
            val errorMessage = response.message
            val data = body?.string() ?: ""
            reporter.logError(apiType, call, responseCode, errorMessage, data)

            try {
                response.closeQuietly()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * The answer's data as AESUtil.decodeData reads it: an encrypted answer carries its key index,
     * which the native library "comics" resolves, and an answer without a key comes back as it is.
     */
    private fun decodeData(data: String): String = AESUtil.decodeData(data)
}

/*
 * Turns an OkHttp call result into a ServerState and resumes the suspended coroutine with it.
 * onResponse parses a successful body as JSON and branches on its "code" field. Code 1000 delivers
 * the payload, decrypted if needed and cached in the background. Other codes deliver a message and
 * may update view models, post error handling to the main thread or log the request. Parse errors,
 * non-2xx statuses and transport failures are mapped to codes, while cancellation of the coroutine
 * or call resumes with a CancellationException.
 */
package com.elnonix.manga.libbase.http

import androidx.lifecycle.ViewModelProvider
import com.garrorel.AESUtil
import com.squareup.moshi.JsonDataException
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.viewmodel.UserViewModel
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
import unnamed.AppPrefs
import com.elnonix.manga.libbase.model.MoshiProvider
import unnamed.ServerState
import java.io.IOException
import java.net.URLDecoder
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The constructor flags are fixed for this call. retryOnLogin here is separate from
 * httpRequest.retryOnLogin, which the 1000 branch may set for later requests.
 */
class AwaitResponseCallback(
    private val continuation: CancellableContinuation<ServerState>,
    private val httpRequest: HttpRequest,
    private val requestType: Int,
    private val encrypted: Boolean,
    private val retryOnLogin: Boolean,
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.body
        // A response that arrives after the coroutine was cancelled is closed and reported as a
        // CancellationException, not as a ServerState. Cancellation thrown while closing is
        // rethrown rather than swallowed by runCatching.
        if (continuation.isCancelled) {
            runCatching {
                response.closeQuietly()
            }.onFailure {
                if (it is CancellationException) throw it
                it.printStackTrace()
            }
            continuation.resumeWithException(CancellationException("Coroutine cancelled during response handling"))
            return
        }
        if (response.isSuccessful) {
            var body = ""
            // set once the body parsed as JSON; later JSON errors report -1001 instead of -101
            var parsed = false
            runCatching {
                body = responseBody?.string() ?: ""
                val json = JSONObject(body)
                parsed = true
                // A body without "code" yields -1000, which reaches the final else branch and is
                // logged. A body without "msg" falls back to the localized network-error string.
                val code = json.optInt("code", -1000)
                val msg = json.optString(
                    "msg",
                    AppContext.getInstance().getString(R.string.error_load_data_network)
                )
                when {
                    code == 1000 -> {
                        // A missing "data" becomes "". If the payload is blank after optional
                        // decryption, it is replaced by "{}", so callers on the 1000 path always
                        // get a non-blank string.
                        var data: String? = json.optString("data", "")
                        if (encrypted) {
                            data = AESUtil.decrypt(data)
                        }
                        if (data.isNullOrBlank()) {
                            data = JSONObject().toString()
                        }
                        // Caching runs on Dispatchers.Default, so the continuation is resumed
                        // without waiting for the write.
                        BaseApp.getInstance().launchInScope(Dispatchers.Default) {
                            DataCache.insertContent(data)
                        }
                        continuation.resume(ServerState(code, data = data))
                        // This check runs after the resume and only when the request took more
                        // than 60000 ms since httpRequest.startTime. The "info" request header is
                        // URL-decoded, and a "sex" value below 3 (a missing value counts as 3)
                        // stores the parseInfo result and sets retryOnLogin, except for
                        // requestType 1. Errors are caught here so they do not reach the outer
                        // failure handler, which would resume the continuation again.
                        if (System.currentTimeMillis() - httpRequest.startTime > 60000L) {
                            call.request().headers["info"]?.let { info ->
                                try {
                                    val decodeInfo = URLDecoder.decode(info, "utf-8")
                                    if (JSONObject(decodeInfo).optInt("sex", 3) < 3) {
                                        if (requestType != 1) {
                                            httpRequest.currentCall = MoshiProvider.parseInfo(info)
                                            httpRequest.retryOnLogin = true
                                        }
                                    }
                                } catch (e: Throwable) {
                                    if (e is CancellationException) throw e
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // 1006 takes this branch only while this callback's retryOnLogin is false.
                    // With it true, 1006 falls through to the final else and is logged.
                    code == 1006 && !retryOnLogin -> {
                        httpRequest.currentCall = ""
                        continuation.resume(ServerState(code, msg = msg))
                    }
                    // The caller is resumed first. sysCode and sysErrMsg (defaulting to 0 and "")
                    // are then posted to ErrorViewModel on the main thread, and the raw body is
                    // logged.
                    code == 1001 -> {
                        continuation.resume(
                            ServerState(
                                code,
                                msg = msg
                            )
                        )
                        val sysCode = json.optInt("sysCode", 0)
                        val sysErrMsg = json.optString("sysErrMsg", "")
                        BaseApp.getInstance().launchInScope(Dispatchers.Main) {
                            ViewModelProvider(
                                AppContext.viewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                            )
                                .get(ErrorViewModel::class.java)
                                .commitError(sysCode, sysErrMsg)
                        }
                        httpRequest.logError(requestType, call, code, msg, body)
                    }
                    else -> {
                        continuation.resume(
                            ServerState(
                                code,
                                msg = msg
                            )
                        )
                        // 1111 and 1101 refresh UserViewModel on the OkHttp callback thread, post
                        // handleErrorCode to the main thread and are not logged. Every other code
                        // is logged with the raw body.
                        when (code) {
                            1111 -> {
                                ViewModelProvider(
                                    AppContext.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(
                                        BaseApp.getInstance()
                                    )
                                ).get(UserViewModel::class.java).refresh()
                                BaseApp.getInstance().launchInScope(Dispatchers.Main) {
                                    HttpRequest.handleErrorCode(1111)
                                }
                            }
                            1101 -> {
                                ViewModelProvider(
                                    AppContext.viewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(
                                        BaseApp.getInstance()
                                    )
                                ).get(UserViewModel::class.java).refresh()
                                BaseApp.getInstance().launchInScope(Dispatchers.Main) {
                                    HttpRequest.handleErrorCode(1101)
                                }
                            }
                            else -> {
                                httpRequest.logError(requestType, call, code, msg, body)
                            }
                        }
                    }
                }
                // This close runs only when the branch above completed without throwing. Otherwise
                // the finally block in the failure handler closes the response.
                runCatching {
                    response.closeQuietly()
                }.onFailure {
                    if (it is CancellationException) throw it
                    it.printStackTrace()
                }
            }.onFailure { ex ->
                try {
                    // Rethrowing cancellation here still runs the finally block, so the response
                    // is closed on that path too.
                    if (ex is CancellationException) throw ex
                    ex.printStackTrace()
                    if (ex is JSONException) {
                        ex.toString()
                        // For example, an HTML error page makes JSONObject(body) throw before
                        // parsed is set, giving -101. A JSONException thrown after the body was
                        // parsed gives -1001.
                        val code = if (parsed) {
                            -1001
                        } else {
                            -101
                        }
                        val errMsg =
                            HttpRequest.errorMessage(code)
                        // The JSON-error path resumes without the orange flag, unlike the generic
                        // exception path below.
                        continuation.resume(
                            ServerState(
                                code,
                                msg = errMsg
                            )
                        )
                        httpRequest.logError(
                            requestType,
                            call,
                            code,
                            "PARSE_ERROR : ${ex.message}",
                            body
                        )
                    } else if (ex is StreamResetException && ex.errorCode == ErrorCode.CANCEL) {
                        continuation.resume(
                            ServerState(-102)
                        )
                    } else {
                        ex.toString()
                        // Non-JSON exceptions are mapped from base -1000 and the exception
                        // message. The transport-failure path uses base -100 instead. If the
                        // mapped code is -112, handleErrorCode is also posted to the main thread.
                        val code =
                            HttpRequest.mapErrorCode(-1000, ex.message)
                        val msg =
                            HttpRequest.errorMessage(code)
                        if (code == -112) {
                            BaseApp.getInstance().launchInScope(Dispatchers.Main) {
                                HttpRequest.handleErrorCode(code)
                            }
                        }
                        continuation.resume(
                            ServerState(
                                code,
                                msg = msg,
                                orange = true
                            )
                        )
                        // A Moshi JsonDataException also stores the raw body under "api_result"
                        // and records the exception through AppPrefs. Any failure while doing so
                        // is only printed.
                        if (ex is JsonDataException) {
                            runCatching {
                                AppPrefs.getInstance().log("api_result", body)
                                AppPrefs.getInstance().record(ex)
                            }.onFailure {
                                if (it is CancellationException) throw it
                                it.printStackTrace()
                            }
                        }
                        httpRequest.logError(
                            requestType,
                            call,
                            code,
                            "PARSE_ERROR : ${ex.message}",
                            body
                        )
                    }
                } finally {
                    runCatching {
                        response.closeQuietly()
                    }.onFailure { e ->
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                    }
                }
            }
        } else {
            // For a non-2xx response, the HTTP status becomes the ServerState code. The caller is
            // resumed before the body is read, and the status message and body are then logged.
            val code = response.code
            continuation.resume(ServerState(code, orange = true))
            val msg = response.message
            val body = responseBody?.string() ?: ""
            httpRequest.logError(requestType, call, code, msg, body)
            runCatching {
                response.closeQuietly()
            }.onFailure {
                if (it is CancellationException) throw it
                it.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A cancelled coroutine, a cancelled call or an HTTP/2 CANCEL reset all resume with a
        // CancellationException, with the IOException attached as its cause.
        if (continuation.isCancelled || call.isCanceled() ||
            (e is StreamResetException && e.errorCode == ErrorCode.CANCEL)
        ) {
            continuation.resumeWithException(CancellationException("Request cancelled").apply {
                initCause(e)
            })
            return
        }
        e.printStackTrace()
        e.message
        when {
            call.isCanceled() -> {
                continuation.resume(
                    ServerState(-102)
                )
            }
            (e is StreamResetException && e.errorCode == ErrorCode.CANCEL) -> {
                continuation.resume(
                    ServerState(-102)
                )
            }
            else -> {
                // The failing host is recorded in DnsHelper before the error is mapped. Despite
                // its name, msg holds the numeric code mapped from base -100, and errMsg holds its
                // text.
                DnsHelper.getInstance()
                    .recordFailure(call.request().url.host)
                val msg = HttpRequest.mapErrorCode(-100, e.message)
                val errMsg =
                    HttpRequest.errorMessage(msg)
                if (msg == -112) {
                    BaseApp.getInstance().launchInScope(Dispatchers.Main) {
                        HttpRequest.handleErrorCode(msg)
                    }
                }
                continuation.resume(
                    ServerState(
                        msg,
                        msg = errMsg,
                        orange = true
                    )
                )
                // The transport failure is logged with the exception's string form and an empty
                // body, since there is no response.
                httpRequest.logError(
                    requestType,
                    call,
                    msg,
                    e.toString(),
                    ""
                )
            }
        }
    }
}

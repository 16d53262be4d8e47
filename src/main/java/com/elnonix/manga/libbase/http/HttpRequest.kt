package com.elnonix.manga.libbase.http

import android.util.Log
import android.util.SparseLongArray
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.model.ModelServicesException
import unnamed.DeviceInfo
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import java.io.File
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.connection.RealCall

import okio.Buffer

import unnamed.AppGlobal
import unnamed.AppSettings
import unnamed.HostConfig
import unnamed.HttpResult
import unnamed.ProviderRegistry
import unnamed.ResponseListener
import unnamed.ServerConfig
import unnamed.HashUtils
import unnamed.UserPrefs
import unnamed.ViewModelHelper

abstract class HttpRequest {
    var currentCall: RealCall? = null

    private val client by lazy { OkHttpClient.Builder().build() }

    var lastInfo = ""

    /**
     * startTime stays 0 when the level is below 3.
     */
    val startTime = if (UserPrefs.getLevel() < 3) {
        0L
    } else {
        System.currentTimeMillis()
    }

    var tokenDisabled = false

    /**
     * Server codes and client codes from mapErrorCode are mixed here. -104 is a timeout.
     */
    val retryErrorCodes = arrayOf(
        408, 499, 503, 504, 522, 523,
        524, 527, 530, -100, -104
    )

    var errorCount = 0

    val errorTimes = SparseLongArray()

    var retryCount = 0

    fun getClient(): OkHttpClient {
        return client
    }

    private fun buildRequest(
        builder: Request.Builder,
        qtoken: String?,
        getInfo: Boolean
    ): Request {
        // Both lookups use the same store and class, so they resolve to one UserViewModel
        // instance.
        val viewModel = ViewModelProvider(
            AppGlobal.viewModelStore,
            ViewModelHelper.getFactory(BaseApp.get())
        ).get(UserViewModel::class.java)
        val token = viewModel.getUserId()
        val account = ViewModelProvider(
            AppGlobal.viewModelStore,
            ViewModelHelper.getFactory(BaseApp.get())
        ).get(UserViewModel::class.java)
        val acId = account.getAcId()
        val info = try {
            // Full user info is read only when getInfo is set and both ids are non-blank and not
            // "0". Otherwise device info is used. An encoding failure leaves info as "".
            var temp = if (getInfo && !token.isBlank() && token != "0" && !acId.isBlank() && acId != "0") {
                DeviceInfo.getUserInfo(AppGlobal.getContext())
            } else {
                DeviceInfo.getDeviceInfo(AppGlobal.getContext(), false)
            }
            URLEncoder.encode(temp, "utf-8")
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still cancels. Other failures are only
            // logged.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            ""
        }

        // Headers are removed first because a retry rebuilds from the previous request's builder.
        // Without this, a conditional header such as info, token or qtoken would keep its old
        // value even when the new request skips it.
        builder.apply {
            removeHeader("udid")
            removeHeader("user-id")
            removeHeader("timestamp")
            removeHeader("time")
            removeHeader("info")
            removeHeader("token")
            removeHeader("qtoken")
            removeHeader("pkg-name")
            removeHeader("token")
            removeHeader("app-type")
            removeHeader("useremail")
            removeHeader("oauthLogin")
            removeHeader("ac-id")
            header("udid", DeviceInfo.udid)
            val time = System.currentTimeMillis()
            // timestamp is local time shifted by the server offset. time is the raw local clock.
            header("timestamp", (ServerConfig.serverTimeOffset + time).toString())
            header("time", time.toString())
            header("user-id", token)
            header("pkg-name", AppGlobal.getContext().packageName)
            // A negative stored app type is sent as 0.
            header("app-type", (if (UserPrefs.getAppType() < 0) 0 else UserPrefs.getAppType()).toString())
            header(
                "useremail", try {
                    URLEncoder.encode(UserPrefs.getUserEmail(), "utf-8")
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                    ""
                }
            )
            header("oauthLogin", UserPrefs.getOauthLogin().toString())
            header("ac-id", acId)

            // A logged-in request with getInfo always carries the full info and never token or
            // qtoken. Any other request sends info only when its hash differs from lastInfo.
            if (getInfo && !token.isBlank() && token != "0" && !acId.isBlank() && acId != "0") {
                header("info", info)
            } else {
                if (HashUtils.hash(info) != lastInfo) {
                    header("info", info)
                }

                if (!tokenDisabled) {
                    if (ViewModelProvider(
                            AppGlobal.viewModelStore,
                            ViewModelHelper.getFactory(BaseApp.get())
                        ).get(UserViewModel::class.java).isLogin()
                    ) {
                        header("token", UserPrefs.getToken())
                    }
                }
                // A null or blank qtoken adds no header.
                qtoken
                    ?.takeIf { !it.isBlank() }
                    ?.let {
                        header("qtoken", it)
                    }
            }
        }

        return builder.build()
    }

    fun bodyToString(request: RequestBody?): String {
        val buffer = Buffer()
        return try {
            request?.writeTo(buffer)
            // Every backslash is stripped from the body text.
            buffer.readUtf8().replace(Regex("\\\\"), "")
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            ""
        }
    }

    fun mapErrorCode(errCode: Int, message: String?): Int {
        message ?: return errCode
        // The certificate check runs before the "ssl" and "connection" matches, which would
        // otherwise claim it.
        if (message.lowercase(Locale.ROOT).contains("unacceptable certificate")) {
            return -112
        }
        val errorMsg = message.lowercase(Locale.ENGLISH)
        // Specific phrases come before the broad "connection", "socket" and "network" checks.
        // "Connection refused" gives -105, while "connection reset" falls through to -108.
        // Unmatched messages keep errCode.
        return when {
            errorMsg.contains("timeout") -> -104
            errorMsg.contains("timed out") -> -104
            errorMsg.contains("ssl") -> -107
            errorMsg.contains("tls") -> -107
            errorMsg.contains("unexpected end of stream") -> -108
            errorMsg.contains("connection refused") -> -105
            errorMsg.contains("no route to host") -> -105
            errorMsg.contains("network is unreachable") -> -106
            errorMsg.contains("unable to resolve host") -> -106
            errorMsg.contains("connection closed by") -> -109
            errorMsg.contains("socket closed") -> -109
            errorMsg.contains("connection") -> -108
            errorMsg.contains("socket") -> -108
            errorMsg.contains("network") -> -108
            else -> errCode
        }
    }

    /**
     * -108 has its own text. -104 to -109 show the code. Anything else, including -112, gets the
     * generic network text.
     */
    fun errorMessage(errCode: Int): String = when (errCode) {
        -104, -105, -106, -107, -109 -> {
            AppGlobal.getContext().getString(R.string.error_load_data1, errCode)
        }

        -108 -> {
            AppGlobal.getContext().getString(R.string.error_load_data2, errCode)
        }

        else -> {
            AppGlobal.getContext().getString(R.string.error_load_data_network)
        }
    }

    private fun logError(
        requestId: Int,
        call: Call,
        errorCode: Int,
        errorMessage: String,
        returnBody: String?
    ) {
        // 9999 and request id 1 (the services check) are neither counted nor logged. On the fourth
        // retryable error the backup-host flag flips and the count restarts, so repeated bursts
        // toggle between hosts.
        if (errorCode != 9999 && requestId != 1) {
            if (errorCode in retryErrorCodes) {
                errorCount++
                if (errorCount > 3) {
                    HostConfig.useBackupHost = !HostConfig.useBackupHost
                    errorCount = 0
                }
            }

            BaseApp.get().launch(Dispatchers.IO) {
                Log.e("HttpRequest", "${call.request().url} $errorCode $errorMessage")
            }
        }
    }

    suspend fun executeCall(
        call: Call,
        requestId: Int,
        idempotent: Boolean = false,
        needRetry: Boolean = false
    ): HttpResult = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(
            HttpCallback(
                cont,
                this@HttpRequest,
                requestId,
                idempotent,
                needRetry
            )
        )
    }

    suspend fun calculateErrorCount(errorCode: Int) {
        if (AppSettings.disableErrorCount) return
        val errCodeList = mutableListOf(1001, 1004).apply {
            ProviderRegistry.appProvider?.getRetryErrorCodes()?.let { addAll(it) }
        }
        // Only 4xx/5xx, 1001, 1004 and codes from the provider are counted. Anything else is
        // ignored.
        if (errorCode !in 400..599 && errorCode !in errCodeList) return
        retryCount++
        if (retryCount >= ServerConfig.errorCountThreshold) {
            // Enough errors counted: ask the server for its services status
            val builder = Request.Builder()
                .url(ServerConfig.servicesCheckUrl)
                .get()
            var request: Request = buildRequest(builder, null, false)
            // currentCall allows one services check at a time. A check already in flight makes
            // this error only count.
            if (currentCall != null) {
                return
            }
            currentCall = RealCall(getClient(), request, false)
            var coroutineResult = currentCall?.let { executeCall(it, 1) }
            val call = currentCall
            if (coroutineResult != null && coroutineResult.code == 1006 && call != null) {
                request = buildRequest(call.request().newBuilder(), null, false)
                if (currentCall != null) {
                    return
                }
                val retryCall = RealCall(getClient(), request, false)
                currentCall = retryCall
                coroutineResult = executeCall(retryCall, 1, needRetry = true)
            }
            // Any result other than 1000 clears the guard but keeps retryCount, so the next
            // counted error checks again.
            if (coroutineResult == null || coroutineResult.code != 1000) {
                currentCall = null
                return
            }
            val json = coroutineResult.data ?: ""
            val exception = withContext(Dispatchers.Default) {
                // A null parse result throws here and ends the check.
                Moshi.Builder().build().adapter(ModelServicesException::class.java).fromJson(json)!!
            }
            // retryCount resets only on a successful reply that asks for no notice. A notice is
            // toasted on the main thread and leaves the count as it is.
            if (exception.isSuccess()) {
                if (!exception.needNotify) {
                    currentCall = null
                    retryCount = 0
                    return
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(AppGlobal.getContext(), exception.msg, Toast.LENGTH_LONG).show()
                }
            }
            currentCall = null
        }
    }

    fun createCall(url: String): RealCall {
        // Host index 0 is used for these calls.
        val fullUrl = HostConfig.buildUrl(0, url)
        val builder = Request.Builder().url(fullUrl).get()
        return RealCall(getClient(), builder.build(), false)
    }

    suspend fun postNormal(
        requestId: Int,
        idempotent: Boolean,
        url: String,
        qtoken: String?,
        body: RequestBody,
        callback: ResponseListener?
    ) {
        withContext(Dispatchers.IO) {
            enqueue(requestId, idempotent, Request.Builder().url(url).post(body), qtoken, callback)
        }
    }

    suspend fun getNormal(
        requestId: Int,
        url: String,
        idempotent: Boolean,
        callback: ResponseListener?
    ) {
        withContext(Dispatchers.IO) {
            enqueue(
                requestId,
                idempotent,
                Request.Builder().url(url),
                null,
                callback
            )
        }
    }

    suspend fun enqueue(
        requestId: Int,
        idempotent: Boolean,
        builder: Request.Builder,
        qtoken: String?,
        callback: ResponseListener?
    ) {
        val call = RealCall(
            getClient(),
            buildRequest(
                builder,
                qtoken,
                requestId == 1
            ),
            false
        )
        var coroutineResult = executeCall(call, requestId, idempotent)
        // Code 1006 gets exactly one retry. The retry is rebuilt from the first request so the
        // time headers are fresh, and needRetry is set.
        if (coroutineResult.code == 1006) {
            coroutineResult = executeCall(
                RealCall(
                    getClient(),
                    buildRequest(
                        call.request().newBuilder(),
                        qtoken,
                        requestId == 1
                    ),
                    false
                ),
                requestId,
                idempotent,
                true
            )
        }
        if (coroutineResult.code == 1000) {
            if (callback != null) {
                try {
                    // Null data reaches the callback as "".
                    callback.success(coroutineResult.data ?: "")
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                    try {
                        // For JSON mapping errors, the raw payload is attached to the crash
                        // report.
                        if (e is JsonDataException) {
                            FirebaseCrashlytics.getInstance().setCustomKey("api_result", coroutineResult.data ?: "")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    } catch (e1: Throwable) {
                        if (e1 is CancellationException) {
                            throw e1
                        }
                        e1.printStackTrace()
                    }
                    // A parse failure reaches the listener as 1005, not as the 1000 the server
                    // sent.
                    callback.failure(
                        1005,
                        AppGlobal.getContext().getString(R.string.loading_data_error),
                        false
                    )
                    logError(
                        requestId,
                        call,
                        coroutineResult.code,
                        "PARSE_ERROR : " + e.message,
                        coroutineResult.data ?: coroutineResult.msg
                    )
                }
            }
        } else {
            callback?.failure(
                coroutineResult.code,
                coroutineResult.msg,
                coroutineResult.shouldCheckNetwork
            )
        }
        // 1101 calls loginInvalid in addition to the failure callback.
        if (coroutineResult.code == 1101 && callback != null) {
            callback.loginInvalid()
        }
    }

    suspend fun postNormalWithJsonArray(
        requestId: Int,
        idempotent: Boolean,
        url: String,
        qtoken: String?,
        json: String,
        callback: ResponseListener?
    ) {
        withContext(Dispatchers.IO) {
            val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            enqueue(requestId, idempotent, Request.Builder().url(url).post(body), qtoken, callback)
        }
    }

    suspend fun uploadFile(
        url: String,
        retry: Boolean,
        partName: String,
        file: File,
        callback: ResponseListener
    ) {
        withContext(Dispatchers.IO) {
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    partName,
                    file.name,
                    file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                )
                .build()
            enqueue(
                0,
                retry,
                Request.Builder().url(url).post(body),
                null,
                callback
            )
        }
    }
}

package com.elnonix.manga.libbase.http

import android.util.Log
import android.util.SparseLongArray
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonDataException
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelServicesException
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import java.io.File
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AppContext
import unnamed.AppRuntime
import unnamed.AppSettings
import unnamed.HashUtils
import unnamed.HttpResult
import unnamed.ServerPrefs

/**
 * The app's HTTP layer: builds each request with the headers the API expects (device, user, time,
 * info), sends it on the shared client ([ApiClient]), retries once when the server asks for the
 * headers again (1006), and hands the answer to a [ResponseListener]. URLs are paths on a host
 * (hostType 0 the API, 1 the community API) resolved through [AppRuntime.getApiUrl], so the app's
 * base-URL setting decides where they go.
 *
 * requestId / hostType 1 also marks calls whose failures are not logged (the log uploads and the
 * services check) and which send the full user info.
 */
abstract class HttpRequest {

    /** The services check in flight; one at a time. */
    var currentCall: Call? = null

    /** The hash of the info header the server already has; info is sent only when it changes. */
    var lastInfo = ""

    /**
     * While the reading preference is not given (3), the info check of [ResponseCallback] waits a
     * minute after start; otherwise it runs from the first answer.
     */
    val startTime = if (AppSettings.gender < 3) 0L else System.currentTimeMillis()

    /** Set once the server holds the user's info: the token header is then left out. */
    var tokenDisabled = false

    /** Server and client codes that count towards [errorCount]; -104 is a timeout. */
    val retryErrorCodes = arrayOf(408, 499, 503, 504, 522, 523, 524, 527, 530, -100, -104)

    var errorCount = 0

    /** When each client error code (-999..-100) was last reported, to report each once in 3 s. */
    val timeMap = SparseLongArray()

    /** Errors counted towards the services check ([calculateErrorCount]). */
    var retryCount = 0

    fun getClient(): OkHttpClient = ApiClient.getInstance().getClient()

    /**
     * The request with the common headers. Headers are removed first because a retry rebuilds from
     * the previous request's builder. getInfo (requestId 1) sends the full user info instead of the
     * device info and never a token.
     */
    fun buildRequest(builder: Request.Builder, qtoken: String?, getInfo: Boolean): Request {
        val userViewModel = AppContext.viewModel(UserViewModel::class.java)
        val userId = userViewModel.getUserId()
        val acId = userViewModel.getAcId()
        val hasUser = getInfo && userId.isNotBlank() && userId != "0" && acId.isNotBlank() && acId != "0"
        val info = try {
            URLEncoder.encode(DeviceInfoUtils.getDeviceInfoJson(AppContext.get(), hasUser), "utf-8")
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            ""
        }

        builder.apply {
            removeHeader("udid")
            removeHeader("user-id")
            removeHeader("timestamp")
            removeHeader("time")
            removeHeader("info")
            removeHeader("token")
            removeHeader("qtoken")
            removeHeader("pkg-name")
            removeHeader("app-type")
            removeHeader("useremail")
            removeHeader("oauthLogin")
            removeHeader("ac-id")
            header("udid", DeviceInfoUtils.udid)
            val time = System.currentTimeMillis()
            // timestamp is local time shifted by the server offset. time is the raw local clock.
            header("timestamp", (ServerPrefs.serverDiffTime + time).toString())
            header("time", time.toString())
            header("user-id", userId)
            header("pkg-name", AppContext.get().packageName)
            // A negative stored language is sent as 0.
            header("app-type", (if (AppSettings.language < 0) 0 else AppSettings.language).toString())
            header(
                "useremail", try {
                    URLEncoder.encode(AppSettings.userEmail, "utf-8")
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    ""
                }
            )
            header("oauthLogin", AppSettings.loginType.toString())
            header("ac-id", acId)

            if (hasUser) {
                header("info", info)
            } else {
                if (HashUtils.hash(info) != lastInfo) {
                    header("info", info)
                }
                if (!tokenDisabled && userViewModel.isLogin()) {
                    header("token", AppSettings.token)
                }
                qtoken?.takeIf { it.isNotBlank() }?.let { header("qtoken", it) }
            }
        }
        return builder.build()
    }

    /** The body as text, backslashes dropped; "" when it cannot be read. */
    fun bodyToString(request: RequestBody?): String {
        val buffer = Buffer()
        return try {
            request?.writeTo(buffer)
            buffer.readUtf8().replace("\\", "")
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            ""
        }
    }

    /**
     * Counts and reports a failed call: retryable codes count towards [errorCount], every code
     * counts towards the services check, and the failure is posted to the error log (client codes
     * at most once in 3 s each). 9999 (a limited area) and requestId 1 are left alone.
     */
    fun logError(requestId: Int, call: Call, errorCode: Int, errorMessage: String, returnBody: String?) {
        if (errorCode == 9999 || requestId == 1) return
        if (errorCode in retryErrorCodes) {
            errorCount++
            if (errorCount > 3) {
                errorCount = 0
            }
        }
        BaseApp.getInstance().launch(Dispatchers.IO) {
            Log.e("HttpRequest", "${call.request().url} $errorCode $errorMessage")
            recordErrorCount(errorCode)
            if (errorCode <= -100 && errorCode > -1000) {
                val now = System.currentTimeMillis()
                synchronized(timeMap) {
                    if (timeMap.indexOfKey(errorCode) >= 0 && now - timeMap.get(errorCode, 0L) <= 3000L) {
                        return@launch
                    }
                    timeMap.put(errorCode, now)
                }
            }
            try {
                val error = JSONObject()
                error.put("code", errorCode)
                error.put("url", call.request().url.toString())
                error.put("params", bodyToString(call.request().body))
                error.put("content", errorMessage)
                error.put("contentType", 1)
                error.put("dataContent", returnBody)
                // The offset keeps the timestamp on the server's clock.
                error.put("timestamp", System.currentTimeMillis() + ServerPrefs.serverDiffTime)
                error.put("isNetwork", NetworkUtils.networkType)
                LogApiHelper.reportErrContent(JSONArray().put(error))
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
    }

    private suspend fun recordErrorCount(code: Int) {
        try {
            calculateErrorCount(code)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    /**
     * 4xx/5xx, 1001, 1004 and the server's notice codes count; once
     * [ServerPrefs.serverExceptionRequestCount] are counted the services check is asked (one at a
     * time). Its notice, when it asks for one, is toasted; a check that says all is well starts the
     * count over.
     */
    suspend fun calculateErrorCount(errorCode: Int) {
        val errCodeList = mutableListOf(1001, 1004).apply {
            // The provider's retry codes: the notice codes the base config keeps in the cache.
            AppDatabase.INSTANCE.cacheDao().getByKey("services_exception_code")?.data
                ?.let { addAll(fromJson<List<Int>>(it)) }
        }
        // Only 4xx/5xx, 1001, 1004 and codes from the provider are counted. Anything else is
        // ignored.
        if (errorCode !in 400..599 && errorCode !in errCodeList) return
        val call = synchronized(this) {
            retryCount++
            if (retryCount < ServerPrefs.serverExceptionRequestCount) return
            if (currentCall != null) return
            val builder = Request.Builder().url(AppRuntime.getApiUrl(0, ServerPrefs.serverExceptionUrl)).get()
            getClient().newCall(buildRequest(builder, null, false)).also { currentCall = it }
        }
        try {
            var result = executeCall(call, 1, encrypt = false)
            if (result.code == 1006) {
                val retry = getClient().newCall(buildRequest(call.request().newBuilder(), null, false))
                currentCall = retry
                result = executeCall(retry, 1, encrypt = false, isRetry = true)
            }
            if (result.code != 1000) return
            val exception = withContext(Dispatchers.Default) { fromJson<ModelServicesException>(result.data ?: "") }
            // retryCount resets only on a successful reply that asks for no notice. A notice is
            // toasted on the main thread and leaves the count as it is.
            if (exception.isSuccess) {
                if (!exception.state) {
                    retryCount = 0
                    return
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(AppContext.get(), exception.content, Toast.LENGTH_LONG).show()
                }
            }
        } finally {
            currentCall = null
        }
    }

    fun createCall(url: String): Call {
        // Host index 0 is used for these calls.
        val fullUrl = AppRuntime.getApiUrl(0, url)
        val builder = Request.Builder().url(fullUrl).get()
        return getClient().newCall(builder.build())
    }

    /**
     * Sends the call and waits for its answer; cancelling the coroutine cancels the call.
     */
    suspend fun executeCall(call: Call, requestId: Int, encrypt: Boolean, isRetry: Boolean = false): HttpResult =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(ResponseCallback(cont, this, requestId, encrypt, isRetry))
        }

    /**
     * Sends the request and hands the answer to callback: success with the data for 1000 (a callback
     * that throws gets failure 1005 instead), failure with the code otherwise, and loginInvalid as
     * well for 1101. A 1006 answer is asked once more with fresh headers.
     */
    suspend fun enqueue(
        requestId: Int,
        encrypt: Boolean,
        builder: Request.Builder,
        qtoken: String?,
        callback: ResponseListener?,
        addCommonParams: Boolean = true,
    ) {
        val result = send(requestId, encrypt, builder, qtoken, addCommonParams)
        if (result.code == 1000) {
            if (callback != null) {
                try {
                    callback.success(result.data ?: "")
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    try {
                        // For JSON mapping errors, the raw payload is attached to the crash
                        // report.
                        if (e is JsonDataException) {
                            FirebaseCrashlytics.getInstance().setCustomKey("api_result", result.data ?: "")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    } catch (reportError: Throwable) {
                        if (reportError is CancellationException) {
                            throw reportError
                        }
                        reportError.printStackTrace()
                    }
                    // A parse failure reaches the listener as 1005, not as the 1000 the server
                    // sent.
                    callback.failure(1005, AppContext.get().getString(R.string.loading_data_error), false)
                    logError(
                        requestId,
                        getClient().newCall(builder.build()),
                        result.code,
                        "PARSE_ERROR : " + e.message,
                        result.data ?: result.msg
                    )
                }
            }
        } else if (result.data != null) {
            callback?.refused(result.code, result.msg, result.data)
        } else {
            callback?.failure(result.code, result.msg, result.shouldCheckNetwork)
        }
        if (result.code == 1101 && callback != null) {
            callback.loginInvalid()
        }
    }

    private suspend fun send(
        requestId: Int,
        encrypt: Boolean,
        builder: Request.Builder,
        qtoken: String?,
        addCommonParams: Boolean,
    ): HttpResult {
        val request = if (addCommonParams) buildRequest(builder, qtoken, requestId == 1) else builder.build()
        val call = getClient().newCall(request)
        var result = executeCall(call, requestId, encrypt)
        if (result.code == 1006) {
            val retryBuilder = call.request().newBuilder()
            val retry = if (addCommonParams) buildRequest(retryBuilder, qtoken, requestId == 1) else retryBuilder.build()
            result = executeCall(getClient().newCall(retry), requestId, encrypt, isRetry = true)
        }
        return result
    }

    private fun noNetwork(): String = AppContext.get().getString(R.string.error_no_network)

    /** POST of body (an empty form when null) to url on host requestId. */
    suspend fun postNormal(
        requestId: Int,
        encrypt: Boolean,
        url: String,
        qtoken: String?,
        body: RequestBody?,
        callback: ResponseListener?,
        addCommonParams: Boolean = true,
    ) {
        withContext(Dispatchers.IO) {
            if (!NetworkUtils.isNetworkAvailable()) {
                callback?.failure(-101, noNetwork(), false)
                return@withContext
            }
            val builder = Request.Builder()
                .url(AppRuntime.getApiUrl(requestId, url))
                .post(body ?: FormBody.Builder().build())
            enqueue(requestId, encrypt, builder, qtoken, callback, addCommonParams)
        }
    }

    /** POST of a JSON text (an object holding an array) as it is. */
    suspend fun postNormalWithJsonArray(
        requestId: Int,
        encrypt: Boolean,
        url: String,
        qtoken: String?,
        json: String,
        callback: ResponseListener?,
        addCommonParams: Boolean = true,
    ) {
        postNormal(requestId, encrypt, url, qtoken, json.toRequestBody(JSON), callback, addCommonParams)
    }

    suspend fun getNormal(requestId: Int, url: String, encrypt: Boolean, callback: ResponseListener?) {
        withContext(Dispatchers.IO) {
            if (!NetworkUtils.isNetworkAvailable()) {
                callback?.failure(-101, noNetwork(), false)
                return@withContext
            }
            enqueue(requestId, encrypt, Request.Builder().url(AppRuntime.getApiUrl(requestId, url)).get(), null, callback)
        }
    }

    /** POST that returns the server's code and message instead of calling a callback. */
    suspend fun postSynchronize(
        requestId: Int,
        encrypt: Boolean,
        url: String,
        qtoken: String?,
        body: RequestBody?,
        addCommonParams: Boolean = true,
    ): APIModel = withContext(Dispatchers.IO) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return@withContext APIModel(noNetwork(), -101)
        }
        val builder = Request.Builder()
            .url(AppRuntime.getApiUrl(requestId, url))
            .post(body ?: FormBody.Builder().build())
        val result = send(requestId, encrypt, builder, qtoken, addCommonParams)
        // Code 1000 carries the answer's data in msg (its callers parse it from there); any other
        // code its message, a blank one falling back to the generic network text.
        if (result.code == 1000) {
            APIModel(result.data ?: "{}", result.code)
        } else {
            APIModel(result.msg.ifBlank { errorMessage(result.code) }, result.code)
        }
    }

    suspend fun postNormalWithJsonArraySynchronize(
        requestId: Int,
        encrypt: Boolean,
        url: String,
        qtoken: String?,
        json: String,
    ): APIModel = postSynchronize(requestId, encrypt, url, qtoken, json.toRequestBody(JSON))

    /** Multipart upload of file under partName; always to the API host. */
    suspend fun uploadFile(url: String, encrypt: Boolean, partName: String, file: File, callback: ResponseListener?) {
        withContext(Dispatchers.IO) {
            if (!NetworkUtils.isNetworkAvailable()) {
                callback?.failure(-101, noNetwork(), false)
                return@withContext
            }
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(partName, file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
                .build()
            enqueue(0, encrypt, Request.Builder().url(AppRuntime.getApiUrl(0, url)).post(body), null, callback)
        }
    }

    /**
     * Receives the outcome of a request: success with the answer's "data" for code 1000, failure
     * with the code and message otherwise (shouldCheckNetwork when no readable answer came), and
     * loginInvalid as well when the login has expired (1101).
     */
    abstract class ResponseListener {
        abstract suspend fun success(result: String)

        open suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {}

        open suspend fun loginInvalid() {}

        /** A refusal that the server answered, with its answer's [data]: failure unless a listener reads it. */
        open suspend fun refused(code: Int, msg: String, data: String) = failure(code, msg, false)
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

        @JvmStatic
        val instance: HttpRequest by lazy { object : HttpRequest() {} }

        /**
         * The client code for a failure message: -112 for an unaccepted certificate (a wrong
         * device clock), -104 timeout, -107 SSL, -105 refused, -106 unreachable, -109 closed,
         * -108 other connection trouble; errCode when nothing matches.
         */
        @JvmStatic
        fun mapErrorCode(errCode: Int, message: String?): Int {
            message ?: return errCode
            val errorMsg = message.lowercase(Locale.ENGLISH)
            if (errorMsg.contains("unacceptable certificate")) {
                return -112
            }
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
         * -104 to -109 show their code (-108 with its own text); anything else gets the generic
         * network text.
         */
        @JvmStatic
        fun errorMessage(errCode: Int): String = when (errCode) {
            -104, -105, -106, -107, -109 -> AppContext.get().getString(R.string.error_load_data1, errCode)
            -108 -> AppContext.get().getString(R.string.error_load_data2, errCode)
            else -> AppContext.get().getString(R.string.error_load_data_network)
        }
    }
}

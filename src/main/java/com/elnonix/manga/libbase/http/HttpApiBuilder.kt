package com.elnonix.manga.libbase.http

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppRuntime

/**
 * One request to the app's API server. url is a path on the API host (or a full URL); it is
 * resolved through AppRuntime.getApiUrl, so a debug server set there receives it instead. params go
 * as one JSON object body. The answer goes to callback: success with the "data" field for code
 * 1000, failure with the code and message otherwise, and loginInvalid as well for code 1101.
 */
open class HttpApiBuilder(val url: String) {
    val params = HashMap<String, Any>()

    var callback: Callback? = null

    /**
     * The same as callback; null sends the request without waiting on anyone.
     */
    var listener: Callback?
        get() = callback
        set(value) {
            callback = value
        }

    /**
     * 1 for log uploads; 0 for the app's other calls.
     */
    var apiType = 0

    /**
     * Tags the request, so that calls can be found (and cancelled) by it on the HTTP client.
     */
    var tag = ""

    /**
     * False for calls to services other than the app's API, which get no common headers.
     */
    var addCommonParams = true

    /**
     * Sends the request on the IO dispatcher and calls the callback there; returns once the
     * callback has run.
     */
    suspend fun post() {
        send(JSONObject(params as Map<*, *>))
    }

    /**
     * Like post(), with array added to the body under name.
     */
    suspend fun postJsonArray(name: String, array: JSONArray) {
        send(JSONObject(params as Map<*, *>).put(name, array))
    }

    /**
     * Sends the request on the IO dispatcher and returns the server's answer instead of calling
     * the callback.
     */
    suspend fun postSynchronize(): ApiClient.Result = withContext(Dispatchers.IO) {
        ApiClient.getInstance().post(
            AppRuntime.getApiUrl(0, url),
            JSONObject(params as Map<*, *>).toString(),
            addCommonParams,
            tag
        )
    }

    private suspend fun send(body: JSONObject) {
        withContext(Dispatchers.IO) {
            val result = ApiClient.getInstance().post(
                AppRuntime.getApiUrl(0, url),
                body.toString(),
                addCommonParams,
                tag
            )
            val listener = callback ?: return@withContext
            if (result.code == 1000) {
                try {
                    listener.success(result.data)
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                    // A parse failure in the callback reaches it as 1005, not as the 1000 the
                    // server sent.
                    listener.failure(1005, e.message ?: "", false)
                }
            } else {
                // Transport failures (negative codes) suggest checking the network.
                listener.failure(result.code, result.msg, result.code < 0)
                if (result.code == 1101) {
                    listener.loginInvalid()
                }
            }
        }
    }

    /**
     * Receives the outcome of a request.
     */
    abstract class Callback {
        abstract suspend fun success(result: String)

        open suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {}

        open suspend fun loginInvalid() {}
    }
}

/*
 * Posts the configured experiment ids as a JSON body to the backend's user-groups endpoint and
 * passes the response to AllExperimentCallback. The class is itself a suspend function of
 * CoroutineScope, so launching it runs upload(). The request goes through LibraHttp.send with
 * attempt 0, which RetryRequest increments on each resend.
 */
package com.beldelio.libra.net

import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import com.beldelio.libra.DeviceInfoCollector
import com.beldelio.libra.LibraHttp
import kotlinx.coroutines.CoroutineScope

internal class ExperimentUploader(
    private val experimentIds: List<Int>,
    private val settings: ExperimentRepository,
    private val client: DeviceInfoCollector,
    private val verbose: Boolean
) : suspend (CoroutineScope) -> Unit {

    /** Runs as the body of the coroutine that Libra.loadExperiments launches. */
    override suspend fun invoke(scope: CoroutineScope) = upload()

    fun upload() {
        //请求后台获取用户所在的实验分组
        if (experimentIds.isEmpty()) {
            // With an empty id list nothing is sent; the log line appears only when the repository
            // is debuggable.
            if (settings.isDebuggable) Log.e("Libra", "could not find any experiment")
            return
        }

        val jsonBody = JSONObject()
        val ids = JSONArray()
        experimentIds.forEach {
            ids.put(it)
        }
        jsonBody.put("experimentIds", ids)
        // If toMediaType rejects the string, the body is built with a null media type instead of
        // throwing.
        val mimeType = try {
            "application/json; charset=utf-8".toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }
        val body = jsonBody.toString().toRequestBody(mimeType)

        val builder = Request.Builder()
        // A non-null baseUrl wins and needs a trailing slash, since the path is appended directly;
        // otherwise client.state picks the host, and any value other than 1 or 2 uses the default
        // host.
        builder.url(
            client.baseUrl?.let { it + "api/libra/user/groups" } ?: when (client.state) {
                1 -> " https://prod.reader-app.example/api/libra/user/groups"
                2 -> "https://test.reader-staging.example/api/libra/user/groups"
                else -> "https://api.reader-app.example/api/libra/user/groups"
            }
        )
        builder.method("POST", body)
        LibraHttp.send(
            builder,
            client,
            AllExperimentCallback(experimentIds, verbose, settings),
            0
        )
    }
}

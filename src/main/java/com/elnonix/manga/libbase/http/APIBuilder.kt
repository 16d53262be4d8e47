package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.toMapJson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * One request to the app's API (the app's one request builder; HttpApiBuilder is the same class).
 * baseUrl is a path on the host that [method] names (0 the API, 1 the community API) or a full URL;
 * [HttpRequest] resolves it through the app's base-URL setting. params go as one JSON object. The
 * answer goes to [callback]: success with the "data" field for code 1000, failure with the code and
 * message otherwise, and loginInvalid as well for code 1101.
 */
open class APIBuilder(val baseUrl: String) {
    /** The host type (0 the API, 1 the community API and the log uploads). */
    var method = 0
    val params = HashMap<String, Any>()

    /** Sent as the "qtoken" header when not blank. */
    var token: String? = null
    var callback: HttpRequest.ResponseListener? = null

    /** The log type ("errContent", "logClick" ...) of a log upload. */
    var extraUrl = ""
    val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    /** The answer's data is decoded (AESUtil.decodeData) before it reaches the callback. */
    var cacheEnabled = true

    /** False for calls to services other than the app's API, which get no common headers. */
    var addCommonParams = true

    /** The same as [callback]; null sends the request without waiting on anyone. */
    var listener: HttpRequest.ResponseListener?
        get() = callback
        set(value) {
            callback = value
        }

    /** The same as [method]. */
    var apiType: Int
        get() = method
        set(value) {
            method = value
        }

    /** The same as [method]. */
    var httpMethod: Int
        get() = method
        set(value) {
            method = value
        }

    /** The same as [extraUrl]. */
    var urlSuffix: String
        get() = extraUrl
        set(value) {
            extraUrl = value
        }

    /** The same as [extraUrl]. */
    var tag: String
        get() = extraUrl
        set(value) {
            extraUrl = value
        }

    /** Sets the request parameter [key] to [value]. */
    fun addParam(key: String, value: Any) {
        params[key] = value
    }

    /** Fills the parameters: [block] runs on this builder (addParam …). */
    inline fun params(block: APIBuilder.() -> Unit) = block()

    /**
     * Sends the request on the IO dispatcher and calls the callback there; returns once the
     * callback has run.
     */
    suspend fun post() {
        val json = params.toMapJson()
        HttpRequest.instance.postNormal(
            method,
            cacheEnabled,
            baseUrl,
            token,
            json.toRequestBody(mediaType),
            callback,
            addCommonParams
        )
    }

    /**
     * This builds the same body as post, but returns the server's code and message instead of
     * calling a callback.
     */
    suspend fun postSynchronize(): APIModel {
        val json = params.toMapJson()
        return HttpRequest.instance.postSynchronize(
            method,
            cacheEnabled,
            baseUrl,
            token,
            json.toRequestBody(mediaType),
            addCommonParams
        )
    }

    suspend fun postJsonArray(tag: String, jsonObject: JSONArray) {
        // Params and the array under tag go into one JSON object; only String values are quoted
        val value: String = if (params.isNotEmpty()) {
            buildString {
                append("{")
                val keys = params.keys
                for (key in keys) {
                    if (params[key] is String) {
                        append("\"$key\":${JSONObject.quote(params[key] as String)},")
                    } else {
                        append("\"$key\":${params[key]},")
                    }
                }
                // The array goes last, so the comma left after each loop entry is always followed
                // by another member.
                append("\"$tag\":${jsonObject}}")
            }
        } else {
            "{\"$tag\":${jsonObject}}"
        }
        HttpRequest.instance.postNormalWithJsonArray(
            method, cacheEnabled,
            baseUrl, token, value, callback, addCommonParams
        )
    }

    suspend fun postJsonArraySynchronize(tag: String, jsonObject: JSONArray): APIModel {
        val jsonStr: String = if (params.isNotEmpty()) {
            buildString {
                append("{")
                val keys = params.keys
                for (key in keys) {
                    // Unlike postJsonArray, every value is quoted here, numbers included; for
                    // example, 3 is written as "3".
                    append("\"$key\":${JSONObject.quote(params[key].toString())},")
                }
                append("\"$tag\":${jsonObject}}")
            }
        } else {
            "{\"$tag\":${jsonObject}}"
        }

        return HttpRequest.instance.postNormalWithJsonArraySynchronize(
            method,
            cacheEnabled,
            baseUrl,
            token,
            jsonStr
        )
    }

    suspend fun getWithQuery() {
        val sb = StringBuilder(baseUrl)
        // The first entry gets '?' and the rest get '&', so baseUrl must not already hold a query.
        // Only values are URL-encoded: a value "a b" becomes "a+b". Order follows HashMap
        // iteration, not insertion.
        for ((index, entry) in params.entries.withIndex()) {
            if (index == 0) sb.append("?") else sb.append("&")
            sb.append(entry.key).append("=")
                .append(URLEncoder.encode(entry.value.toString(), "UTF-8"))
        }
        HttpRequest.instance.getNormal(method, sb.toString(), cacheEnabled, callback)
    }
}

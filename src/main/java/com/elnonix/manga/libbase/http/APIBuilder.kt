package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.model.toMapJson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import java.net.URLEncoder
import unnamed.ApiResultCode
import unnamed.ResultContinuation

open class APIBuilder(val baseUrl: String) {
    var method = 0
    val params = HashMap<String, Any>()
    var token: String? = null
    var callback: ApiResultCode? = null
    var extraUrl = ""
    val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
    var cacheEnabled = true

    suspend fun post(): Any? {
        val json = params.toMapJson()
        return HttpRequest.instance.postNormal(
            method,
            cacheEnabled,
            baseUrl,
            token,
            json.toRequestBody(mediaType),
            callback
        )
    }

    /**
     * This builds the same body as post, but no callback is passed.
     */
    suspend fun postSynchronize(): Any? {
        val json = params.toMapJson()
        return HttpRequest.instance.postSynchronize(
            method,
            cacheEnabled,
            baseUrl,
            token,
            json.toRequestBody(mediaType)
        )
    }

    suspend fun postJsonArray(tag: String, jsonObject: JSONArray): Any? {
        // Params and the array under tag go into one JSON object; only String values are quoted
        val value: String = if (params.isNotEmpty()) {
            buildString {
                append("{")
                val keys = params.keys
                for (key in keys) {
                    if (params[key] is String) {
                        append("\"$key\":\"${params[key]}\",")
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
        // When extraUrl is set, the result goes to a ResultContinuation built from this builder
        // and the array instead of callback.
        return if (extraUrl.isBlank()) {
            HttpRequest.instance.postNormalWithJsonArray(
                method, cacheEnabled,
                baseUrl, token, value, callback
            )
        } else {
            HttpRequest.instance.postNormalWithJsonArray(
                method, cacheEnabled,
                baseUrl, token, value, ResultContinuation(this, jsonObject)
            )
        }
    }

    suspend fun postJsonArraySynchronize(tag: String, jsonObject: JSONArray): Any? {
        val jsonStr: String = if (params.isNotEmpty()) {
            buildString {
                append("{")
                val keys = params.keys
                for (key in keys) {
                    // Unlike postJsonArray, every value is quoted here, numbers included; for
                    // example, 3 is written as "3".
                    append("\"$key\":\"${params[key]}\",")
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

    suspend fun getWithQuery(): Any? {
        val sb = StringBuilder(baseUrl)
        // The first entry gets '?' and the rest get '&', so baseUrl must not already hold a query.
        // Only values are URL-encoded: a value "a b" becomes "a+b". Order follows HashMap
        // iteration, not insertion.
        for ((index, entry) in params.entries.withIndex()) {
            if (index == 0) sb.append("?") else sb.append("&")
            sb.append(entry.key).append("=")
                .append(URLEncoder.encode(entry.value.toString(), "UTF-8"))
        }
        return HttpRequest.instance.getNormal(method, sb.toString(), cacheEnabled, callback)
    }
}

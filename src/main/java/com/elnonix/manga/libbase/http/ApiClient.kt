package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.BaseApp
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppPrefs
import unnamed.ServerPrefs

/**
 * The app's HTTP client. One OkHttpClient serves the API calls and the image pipeline. post()
 * sends a JSON body and reads the server's answer envelope {"code", "msg", "data"}.
 */
class ApiClient private constructor() {

    /**
     * The answer to one call: the server's code (1000 is success), its message and the "data"
     * field as text. A transport failure gives one of the negative codes of ApiResultCode.
     */
    class Result(val code: Int, val msg: String, val data: String)

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    fun getClient(): OkHttpClient = client

    /**
     * Cancels the queued and running calls sent with tag.
     */
    fun cancel(tag: String) {
        val dispatcher = client.dispatcher
        (dispatcher.queuedCalls() + dispatcher.runningCalls())
            .filter { it.request().tag(String::class.java) == tag }
            .forEach { it.cancel() }
    }

    /**
     * Blocking; call it off the main thread. With commonHeaders the request carries what the
     * server expects from the app on every call: package name, app language and the local and
     * server-adjusted times.
     */
    fun post(url: String, json: String, commonHeaders: Boolean, tag: String = ""): Result {
        val builder = Request.Builder().url(url).post(json.toRequestBody(JSON))
        if (tag.isNotEmpty()) {
            builder.tag(String::class.java, tag)
        }
        if (commonHeaders) {
            val time = System.currentTimeMillis()
            builder.header("pkg-name", BaseApp.getInstance().packageName)
            // A negative stored language is sent as 0.
            builder.header("app-type", (if (AppPrefs.language < 0) 0 else AppPrefs.language).toString())
            // timestamp is local time shifted by the server offset. time is the raw local clock.
            builder.header("timestamp", (ServerPrefs.serverDiffTime + time).toString())
            builder.header("time", time.toString())
        }
        return try {
            client.newCall(builder.build()).execute().use { response ->
                if (!response.isSuccessful) {
                    return Result(response.code, response.message, "")
                }
                val body = JSONObject(response.body?.string() ?: "")
                // A missing "code" becomes -1000, the parse-error code.
                val code = body.optInt("code", -1000)
                // A blank "data" becomes "{}" so callers always get parseable JSON.
                val data = body.optString("data", "").ifBlank { "{}" }
                Result(code, body.optString("msg", ""), data)
            }
        } catch (e: JSONException) {
            Result(-1001, e.message ?: "", "")
        } catch (e: IOException) {
            Result(-100, e.message ?: "", "")
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        private val holder by lazy { ApiClient() }

        @JvmStatic
        fun getInstance(): ApiClient = holder

        @get:JvmName("instanceValue")
        val instance: ApiClient
            get() = holder
    }
}

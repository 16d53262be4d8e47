/*
 * Sends one prepared request on the IO dispatcher and reports whether the server accepted it. The
 * builder and optional user info pass through HttpClientHolder.applyHeaders, the call is awaited
 * through HttpClientHolder.awaitCall, and the body is read as text. Any error other than
 * cancellation is printed and yields false, and the finally block closes whatever response was
 * obtained.
 */
package com.beldelio.eventlog

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.json.JSONObject

class HttpPostContinuation(private val requestBuilder: Request.Builder,private val userInfo: UserInfo?) {
    suspend fun post(): Boolean {
        return withContext(Dispatchers.IO) {
            var r = false
            var response: Response? = null
            try {
                val finalRequest = HttpClientHolder.applyHeaders(requestBuilder,userInfo)
                response = HttpClientHolder.awaitCall(HttpClientHolder.client.newCall(finalRequest))
                // With a 2xx status, a missing or empty body makes JSONObject throw, and the catch
                // turns that into false.
                val responseBody = response.body?.string() ?: ""
                if (response.isSuccessful) {
                    val json = JSONObject(responseBody)
                    // A missing or non-numeric code becomes -1000, so only 1000 or 1005 together
                    // with a 2xx status count as success.
                    val code = json.optInt("code", -1000)
                    if (code == 1000 || code == 1005) {
                        Logger2.d("SideWalkLog", "upload event log success")
                        r = true
                    }
                }
                if(!r){
                    Logger2.d("SideWalkLog", "upload event log failed: $responseBody")
                }
            }catch (e:Throwable){
                if (e is CancellationException) throw e
                e.printStackTrace()
            }finally {
                try {
                    response?.closeQuietly()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
            r
        }
    }
}

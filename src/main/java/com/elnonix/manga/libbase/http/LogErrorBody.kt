/*
 * Reports a failed call. It counts the error code in a separate coroutine and throttles repeats of
 * the same code between -100 and -999. It then sends LogReporter a one-element JSON array that
 * describes the request, the network type and a ping of the host. Errors while building or
 * reporting are printed, but cancellation is rethrown.
 */
package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.util.PingChecker
import com.elnonix.manga.libbase.util.PremiumPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * 描述：记录异常请求
 */
suspend fun HttpRequest.logErrorBody(
    scope: CoroutineScope,
    code: Int,
    call: Call,
    message: String?,
    data: String?
) {
    // Counting is launched before the throttle check, so it happens even when the return below
    // drops the report.
    scope.launch {
        recordErrorCount(code)
    }
    // Only codes from -100 to -999 are throttled. For example, code -101 is reported at t=1000 ms
    // and comes again at t=3500 ms. The second report is dropped, since 2500 <= 3000, and the
    // stored time stays 1000.
    if ((code <= -100) && (code > -1000)) {
        val timestamp = System.currentTimeMillis()
        if (timeMap.size() != 0 && timeMap.indexOfKey(code) >= 0) {
            if ((timestamp - timeMap.get(code, 0L)) <= 3000L) {
                return
            }
        }
        timeMap.put(code, timestamp)
    }

    val exceptionParams = bodyToString(call.request().body)
    val exceptionUrl = call.request().url
    try {
        val errArray = JSONArray()
        val errObj = JSONObject()
        errObj.put("code", code)
        errObj.put("url", call.request().url)
        errObj.put("params", exceptionParams)
        errObj.put("content", message)
        errObj.put("contentType", 1)
        errObj.put("dataContent", data)
        val time = System.currentTimeMillis()
        errObj.put("timestamp", time + PremiumPreferences.serverTimeOffset())
        errObj.put("isNetwork", NetworkUtils.instance.networkType)
        val reqHost = call.request().url.host
        val ping = PingChecker.ping(reqHost)
        errObj.put("pingStatus", ping.status)
        errObj.put("delayTime", ping.delay)
        errArray.put(errObj)

        LogReporter.instance().report(errArray)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        else e.printStackTrace()
    }
}

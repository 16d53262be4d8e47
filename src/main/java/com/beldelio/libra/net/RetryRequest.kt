/*
 * Resends a request after a fixed pause: once launched it waits five seconds, then calls
 * LibraHttp.send with the same builder, client and listener and the attempt count raised by one.
 */
package com.beldelio.libra.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import okhttp3.Request
import com.beldelio.libra.DeviceInfoCollector
import com.beldelio.libra.LibraHttp

/**
 * 重试请求任务
 */
internal class RetryRequest(
    private val builder: Request.Builder,
    private val client: DeviceInfoCollector,
    private val listener: ResultCallback,
    private val attempt: Int
) : suspend (CoroutineScope) -> Unit {

    /** Runs as the body of the coroutine that RequestCallback launches. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(5000)
        LibraHttp.send(builder, client, listener, attempt + 1)
    }

}

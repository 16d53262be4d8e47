/*
 * Runs calculateErrorCount and prints any failure instead of throwing it, except
 * CancellationException, which propagates.
 */
package com.elnonix.manga.libbase.http

import java.util.concurrent.CancellationException

/**
 * 描述：记录每次请求的错误次数
 */
suspend fun HttpRequest.recordErrorCount(code: Int) {
    try {
        calculateErrorCount(code)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        else e.printStackTrace()
    }
}

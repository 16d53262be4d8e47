/*
 * Resumes a suspended caller with an ApiResult built from the continue endpoint's reply, parsing
 * the body as a ModelDailyFreeWaterfall on the IO dispatcher. Every path checks that the
 * continuation is still active before resuming it.
 */
package com.elnonix.manga.dailyfree

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class DailyFreeContinueCallback(
    val continuation: CancellableContinuation<Any?>
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isNet: Boolean) {
        if (continuation.isActive) continuation.resume(ApiResult(code = code, msg = msg, isNetError = isNet))
    }

    override suspend fun success(body: String) {
        try {
            val model = withContext(Dispatchers.IO) { fromJson<ModelDailyFreeWaterfall>(body) }
            if (continuation.isActive) {
                // A reply that parses but has any code other than 1000 resumes with that code and
                // message and no model, and a null message becomes an empty string.
                if (model.code != 1000) {
                    continuation.resume(ApiResult(code = model.code, msg = model.msg ?: ""))
                    return
                }
                continuation.resume(ApiResult(model = model))
            }
        } catch (e: Throwable) {
            // Parsing or delivering the result failed
            if (continuation.isActive) continuation.resume(ApiResult(code = 1005))
        }
    }
}

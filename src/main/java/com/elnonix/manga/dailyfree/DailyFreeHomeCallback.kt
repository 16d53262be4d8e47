/*
 * Follows the same pattern for the home endpoint: the reply becomes an ApiResult for the suspended
 * caller, and the body is parsed as a ModelDailyFreeHome on the IO dispatcher.
 */
package com.elnonix.manga.dailyfree

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class DailyFreeHomeCallback(
    val continuation: CancellableContinuation<Any?>
) : ApiResultCode() {

    /**
     * A transport failure keeps its code, message and network flag, so the caller can tell a
     * network error apart.
     */
    override suspend fun failure(code: Int, msg: String, isNet: Boolean) {
        if (continuation.isActive) continuation.resume(ApiResult(code = code, msg = msg, isNetError = isNet))
    }

    override suspend fun success(body: String) {
        try {
            val model = withContext(Dispatchers.IO) { fromJson<ModelDailyFreeHome>(body) }
            if (continuation.isActive) {
                if (model.code != 1000) {
                    continuation.resume(ApiResult(code = model.code, msg = model.msg ?: ""))
                    return
                }
                // Only a code of 1000 carries the model; refreshData reads it as
                // ModelDailyFreeHome and adds no home rows when it is missing.
                continuation.resume(ApiResult(model = model))
            }
        } catch (e: Throwable) {
            // Parsing or delivering the result failed
            if (continuation.isActive) continuation.resume(ApiResult(code = 1005))
        }
    }
}

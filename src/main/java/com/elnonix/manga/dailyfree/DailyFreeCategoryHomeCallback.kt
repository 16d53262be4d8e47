/*
 * Turns one API answer into an ApiResult that resumes a suspended caller. The body is parsed on
 * Dispatchers.Default; code 1000 yields the model, and any other code yields its code and message.
 * A parse error yields code 1005, and a transport failure yields its code and message, with
 * isEmpty as isNetError.
 */
package com.elnonix.manga.dailyfree

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.ApiResult
import com.elnonix.manga.libbase.model.fromJson

internal class DailyFreeCategoryHomeCallback(
    private val continuation: CancellableContinuation<ApiResult>
) : ApiResultCode() {

    override suspend fun success(dataBody: String) {
        try {
            val model = withContext(Dispatchers.Default) {
                fromJson<ModelDailyFreeCategoryHome>(dataBody)
            }

            // Parsing can take time; if the caller was cancelled or already resumed meanwhile, the
            // result is dropped rather than resumed again.
            if (!continuation.isActive) return
            if (model.code != 1000) {
                continuation.resume(ApiResult(code = model.code, msg = model.msg ?: ""))
                return
            }

            continuation.resume(ApiResult(model = model))
        } catch (e: Throwable) {
            if (continuation.isActive) {
                continuation.resume(ApiResult(code = 1005))
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, isEmpty: Boolean) {
        if (continuation.isActive) {
            continuation.resume(ApiResult(code = code, msg = msg, isNetError = isEmpty))
        }
    }
}

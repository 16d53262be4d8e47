/*
 * Resumes the waterfall request's caller with an ApiResult and, on a reply with code 1000, moves
 * the view model's paging forward before resuming. The page and hasMore are written to the
 * DailyFreeViewModel passed in, so the next fetchWaterfallJob asks for the following page.
 */
package com.elnonix.manga.dailyfree

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class DailyFreeWaterfallCallback(
    val continuation: CancellableContinuation<Any?>,
    val repository: DailyFreeViewModel
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isNet: Boolean) {
        if (continuation.isActive) continuation.resume(ApiResult(code = code, msg = msg, isNetError = isNet))
    }

    override suspend fun success(body: String) {
        try {
            val model = withContext(Dispatchers.IO) { fromJson<ModelDailyFreeWaterfall>(body) }
            if (continuation.isActive) {
                if (model.code != 1000) {
                    continuation.resume(ApiResult(code = model.code, msg = model.msg ?: ""))
                    return
                }
                val next = model.page
                // The next page is one after the page the server reports, e.g. a reported page of
                // 3 gives 4; a page of 0 or less adds one to the current page instead.
                repository.page = if (next > 0) next + 1 else repository.page + 1
                repository.hasMore = model.nextPage
                continuation.resume(ApiResult(model = model))
            }
        } catch (e: Throwable) {
            // Parsing or delivering the result failed
            if (continuation.isActive) continuation.resume(ApiResult(code = 1005))
        }
    }
}

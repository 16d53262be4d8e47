/*
 * Handles the result of a book-list request for DailyFreeCategoryActivity. The JSON is parsed off
 * the main thread, the activity's paging state is advanced, and the books are handed back on the
 * main dispatcher. Failures and parse errors both go to the activity's showError.
 */
package com.elnonix.manga.dailyfree

import unnamed.ApiResultCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class DailyFreeBooksCallback(val activity: DailyFreeCategoryActivity, val scope: CoroutineScope,
                                 val retry: Boolean): ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
        // Inside failure, retry is the method's parameter and this.retry is the constructor flag,
        // so both reach showError.
        activity.showError(code, msg, retry, this.retry)
    }

    override suspend fun success(s: String) {
        try {
            val books = withContext(Dispatchers.IO) {
                s.fromJson<ModelDailyFreeCategoryBookList>()
            }
            books.run {
                // A page of 0 or less keeps the activity's current page. For example, page 3 gives
                // currentPage 4 after the increment, while page 0 with currentPage 2 gives 3.
                activity.currentPage = page.takeIf { it > 0 } ?: activity.currentPage
                activity.currentPage++
                activity.hasMore = nextPage
                val bookList = list
                scope.launch(Dispatchers.Main) {
                    activity.updateBooks(retry, bookList)
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; only other errors become code
            // 1005.
            if (e is CancellationException) throw e
            activity.showError(1005, isRefresh = retry)
        }
    }
}

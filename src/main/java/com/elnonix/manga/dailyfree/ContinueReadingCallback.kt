/*
 * Handles the answer to a continue-reading page request. success parses the body on
 * Dispatchers.Default and shows a refused answer through the activity; otherwise it advances the
 * activity's paging and passes the merged list to the section block on Main. Failures and parse
 * errors reach the activity's error display, with showError as its refresh flag.
 */
package com.elnonix.manga.dailyfree

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

internal class ContinueReadingCallback(
    private val activity: DailyFreeContinueActivity,
    private val showError: Boolean,
    private val scope: CoroutineScope
) : ApiResultCode() {

    override suspend fun success(dataBody: String) {
        try {
            val model = withContext(Dispatchers.Default) {
                fromJson<ModelDailyFreeWaterfall>(dataBody)
            }

            if (!model.isSuccess) {
                activity.showError(model.code, model.msg ?: "", isRefresh = showError)
                return
            }

            // A page of 0 or less from the server falls back to the activity's own counter:
            // model.page 0 with activity.page 3 leaves activity.page at 4.
            val page = if (model.page > 0) model.page else activity.page
            activity.page = page + 1
            activity.hasMore = model.nextPage

            val list = DailyFreeViewModel.mergeRecentBooks(model.list)

            scope.launch(Dispatchers.Main, block = continueSectionBlock(activity, showError, list))
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops; any other error is shown as code
            // 1005.
            if (t is CancellationException) throw t
            activity.showError(1005, isRefresh = showError)
        }
    }

    override suspend fun failure(code: Int, msg: String, isEmpty: Boolean) {
        activity.launch(Dispatchers.Main, showErrorBlock(activity, showError, code, msg, isEmpty))
    }
}

/*
 * Handles the answer to the new-books request for DailyFreeMoreActivity. The body is parsed on
 * Dispatchers.Default; a refused answer or parse error launches the error block on Main with its
 * last flag true. A good answer passes the list to updateBooksBlock in the given scope, and a
 * transport failure passes its code, message and isEmpty.
 */
package com.elnonix.manga.dailyfree

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

internal class DailyFreeMoreCallback(
    private val activity: DailyFreeMoreActivity,
    private val scope: CoroutineScope
) : ApiResultCode() {

    override suspend fun success(dataBody: String) {
        try {
            val model = withContext(Dispatchers.Default) {
                ModelDailyFreeNewBooks.fromJson(dataBody)
            }

            if (!model.isSuccess) {
                activity.launch(Dispatchers.Main, showErrorBlock(
                    activity, model.code, model.msg ?: "", true
                ))
                return
            }

            scope.launch(Dispatchers.Main, block = updateBooksBlock(activity, model.list))
        } catch (t: Throwable) {
            // Cancellation is rethrown rather than shown as error 1005.
            if (t is CancellationException) throw t
            activity.launch(Dispatchers.Main, showErrorBlock(
                activity, 1005, "", true
            ))
        }
    }

    override suspend fun failure(code: Int, msg: String?, isEmpty: Boolean) {
        activity.launch(Dispatchers.Main, showErrorBlock(activity, code, msg, isEmpty))
    }
}

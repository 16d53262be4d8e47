/*
 * Handles the result of a trial pay request. A failure shows its message on the main thread. A
 * success body is parsed on the Default dispatcher and then applied to the pay dialog and activity
 * on the main thread.
 */
package com.elnonix.manga.comics_reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.ReaderHolder2

/**
 * Callback for the premium trial pay request of the advance dialog.
 */
class ReaderAdvanceDialogCallback(
    @JvmField val payDialog: ReaderHolder2,
    @JvmField val activity: ComicsReaderActivity,
) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, originData: Boolean) {
        withContext(Dispatchers.Main) {
            showTrialFailure(activity, message)
        }
    }

    override suspend fun success(body: String) {
        // Parsing runs off the main thread, so a large body does not hold up the UI.
        val parsed = withContext(Dispatchers.Default) {
            parseTrialPayResult(body)
        }
        withContext(Dispatchers.Main) {
            applyTrialPayResult(parsed, payDialog, activity, this@ReaderAdvanceDialogCallback)
        }
    }
}

/*
 * Handles the reply to a load-more request for save-card unlock records. On success it parses the
 * JSON into a list model on a background dispatcher and copies the model's timestamp into the
 * activity's lastTimestamp. It then passes the result to the activity on the main thread. On
 * failure it only tells the activity, also on the main thread.
 */
package com.elnonix.manga.wallet.cards.save

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class RecordUnlockLoadMoreCallback(val activity: SaveCardRecordUnlockActivity) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, network: Boolean) { withContext(Dispatchers.Main) {
        activity.onLoadMoreFailed()
    } }

    override suspend fun success(msg: String) {
        val result = withContext(Dispatchers.Default) {
            msg.fromJson<BaseListViewModel.ModelBaseList<ModelSaveCardRecord>>()
        }
        activity.apply {
            // This runs before the main-thread hand-off, so lastTimestamp is already updated when
            // onLoadMoreResult sees the page.
            lastTimestamp = result.timestamp
        }
        withContext(Dispatchers.Main) {
            activity.onLoadMoreResult(result)
        }
    }
}

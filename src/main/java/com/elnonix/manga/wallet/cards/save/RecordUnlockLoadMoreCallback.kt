package com.elnonix.manga.wallet.cards.save

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class RecordUnlockLoadMoreCallback(val activity: SaveCardRecordUnlockActivity) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, network: Boolean) = withContext(Dispatchers.Main) {
        loadMoreFailure(activity)
    }

    override suspend fun success(msg: String) {
        val result = withContext(Dispatchers.Default) {
            msg.parseBaseList<List<UnlockRecord>>()
        }
        // lastTimestamp is stored before loadMoreSuccess runs on Main, so the paging state is
        // already updated when the list is extended.
        activity.apply {
            lastTimestamp = result.timestamp
        }
        withContext(Dispatchers.Main) {
            loadMoreSuccess(result, activity)
        }
    }
}

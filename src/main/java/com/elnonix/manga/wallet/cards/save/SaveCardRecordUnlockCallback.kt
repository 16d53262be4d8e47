/*
 * Parses the unlock record list, stores its timestamp on the activity, then hands the model to the
 * activity on the main thread; failures pass through unchanged.
 */
package com.elnonix.manga.wallet.cards.save

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class SaveCardRecordUnlockCallback(private val activity: SaveCardRecordUnlockActivity) :
    ApiResultCode() {
    override suspend fun success(response: String) {
        val model = response.fromJson<BaseListViewModel.ModelBaseList<ModelSaveCardRecord>>()
        // This is written before switching threads, so onLoadResult already sees the new value; on
        // failure it is left as it was.
        activity.lastTimestamp = model.timestamp
        withContext(Dispatchers.Main) {
            activity.onLoadResult(model)
        }
    }

    override suspend fun failure(errorCode: Int, message: String, isSystem: Boolean) {
        withContext(Dispatchers.Main) {
            activity.onLoadFailed(errorCode, message, isSystem)
        }
    }
}

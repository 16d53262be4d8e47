/*
 * Parses a load-more reply into a paged list of privilege items and passes it to the activity on
 * the main thread; a failed call only tells the activity that loading more failed.
 */
package com.elnonix.manga.wallet.cards.save

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class SaveCardLoadMoreCallback(private val activity: SaveCardPrivilegeActivity) :
    ApiResultCode() {
    override suspend fun success(response: String) {
        val model = fromJson<BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>>(response)
        withContext(Dispatchers.Main) {
            activity.loadMoreSuccess(model)
        }
    }

    /**
     * The error code, message and flag are dropped, so the activity cannot tell one failure from
     * another here.
     */
    override suspend fun failure(errorCode: Int, message: String, isSystem: Boolean) {
        withContext(Dispatchers.Main) {
            activity.loadMoreFailure()
        }
    }
}

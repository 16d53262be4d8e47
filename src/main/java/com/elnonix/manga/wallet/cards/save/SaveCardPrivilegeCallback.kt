/*
 * Handles the first privilege list request by parsing the reply into a paged list model for the
 * activity's initial-load handler, while failures pass code, message and flag on unchanged.
 */
package com.elnonix.manga.wallet.cards.save

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class SaveCardPrivilegeCallback(private val activity: SaveCardPrivilegeActivity) :
    ApiResultCode() {
    override suspend fun success(response: String) {
        // Parsing runs on the caller's dispatcher; only the activity calls are switched to Main.
        val model = fromJson<BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>>(response)
        withContext(Dispatchers.Main) {
            activity.loadDataSuccess(model)
        }
    }

    override suspend fun failure(errorCode: Int, message: String, isSystem: Boolean) {
        withContext(Dispatchers.Main) {
            activity.loadDataFailure(errorCode, message, isSystem)
        }
    }
}

/*
 * Handles replies for later pages of the user's comments, posting to the same listData as the
 * first-page loader. Every result it posts sets firstPage false. A success parses on the IO
 * dispatcher and stores the timestamp but leaves unread counts alone.
 */
package com.elnonix.manga.profile.inbox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import com.elnonix.manga.model.interaction.ModelUserComment
import unnamed.ApiResultCode
import unnamed.BaseListModel

class LoadMoreCommentsCallback internal constructor(val viewModel: MyCommentsViewModel)
    : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelUserComment>(firstPage = false, code = code, errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork))
    }

    override suspend fun success(result: String) {
        val body: ModelBaseList<ModelUserComment> = withContext(Dispatchers.IO) {
            fromJson<ModelBaseList<ModelUserComment>>(result)
        }
        // Replaces the stored timestamp with this page's value before the list is posted.
        viewModel.lastTimestamp = body.timestamp
        viewModel.listData.postValue(BaseListModel(firstPage = false,
            loadMoreStatus = if (body.nextPage) 1 else 0, list = body.list))
    }
}

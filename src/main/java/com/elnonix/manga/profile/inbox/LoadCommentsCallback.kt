/*
 * Handles the reply for the first page of the user's comments and posts a BaseListModel to the
 * view model's listData. A failure forwards code, message and network flag unchanged. A success
 * parses on the IO dispatcher, records the page timestamp, clears unread reply counts when the
 * view shows replies, then posts the list.
 */
package com.elnonix.manga.profile.inbox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.model.interaction.ModelUserComment
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.BaseListModel

class LoadCommentsCallback internal constructor(val viewModel: MyCommentsViewModel)
    : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelUserComment>(code = code, errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork))
    }

    override suspend fun success(result: String) {
        val body: ModelBaseList<ModelUserComment> = withContext(Dispatchers.IO) {
            fromJson<ModelBaseList<ModelUserComment>>(result)
        }
        // Overwrites any earlier timestamp, so the view model keeps only the latest page's value.
        viewModel.lastTimestamp = body.timestamp
        if (viewModel.showReplies) {
            // Opening replies zeroes the stored unread count and the count in the app-wide
            // MsgViewModel.
            AccountSettings.unreadReplyCount = 0
            AppContext.appViewModels<MsgViewModel>().commentCount.postValue(0)
        }
        // loadMoreStatus is 1 when the server reports a next page and 0 otherwise, e.g. nextPage
        // false gives 0.
        viewModel.listData.postValue(BaseListModel(
            loadMoreStatus = if (body.nextPage) 1 else 0, list = body.list))
    }
}

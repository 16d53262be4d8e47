/*
 * Turns the response for the first page of comments into one state on the view model's listData. A
 * failure carries the code, message and network flag. A success is parsed on Dispatchers.Default,
 * sorted, and marked with whether a next page exists.
 */
package com.elnonix.manga.comment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.CommentOrderComparator

/**
 * Result callback for the first page loaded by [CommentsViewModel].
 */
class LoadDataCallback(val viewModel: CommentsViewModel) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.value = BaseListModel(code = code, errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork)
    }

    override suspend fun success(s: String) {
        val result = withContext(Dispatchers.Default) {
            parseModelBaseList(s)
        }
        viewModel.contentId = result.timestamp
        // A fresh first page drops the praise state: praiseJob is cancelled and praisedIds is
        // emptied before the new list is posted.
        viewModel.praiseJob?.cancel()
        viewModel.praisedIds.clear()
        val list = ArrayList(result.list)
        list.sortWith(CommentOrderComparator(viewModel, 0))
        result.list = list
        val loadMoreStatus = if (result.nextPage) 1 else 0
        viewModel.listData.value = BaseListModel(loadMoreStatus = loadMoreStatus, list = list)
    }
}

/*
 * Handles each later page of comments the way LoadDataCallback handles the first, except that
 * every posted state has isRefresh = false and praiseJob and praisedIds are left as they are.
 */
package com.elnonix.manga.comment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.CommentOrderComparator

/**
 * Result callback for the next pages loaded by [CommentsViewModel].
 */
class ReadMoreCallback2(val viewModel: CommentsViewModel) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.value = BaseListModel(isRefresh = false, code = code, errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork)
    }

    override suspend fun success(s: String) {
        val result = withContext(Dispatchers.Default) {
            parseModelBaseList(s)
        }
        viewModel.contentId = result.timestamp
        val list = ArrayList(result.list)
        // Only this page is sorted, using the comparator's second argument 1, and it is not joined
        // to earlier pages here.
        list.sortWith(CommentOrderComparator(viewModel, 1))
        result.list = list
        // nextPage true gives loadMoreStatus 1; false gives 0.
        val loadMoreStatus = if (result.nextPage) 1 else 0
        viewModel.listData.value = BaseListModel(isRefresh = false, loadMoreStatus = loadMoreStatus, list = list)
    }
}

package com.elnonix.manga.profile.inbox

import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.y0

class LoadMoreCommentsCallback internal constructor(val viewModel: MyCommentsViewModel)
    : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        // firstPage = false marks this as a later-page failure, so it does not replace the
        // first-page state.
        viewModel.listData.i(BaseListModel(firstPage = false, code = code, errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork))
    }

    override suspend fun success(result: String) {
        val body: ModelBaseList = y0(Dispatchers.IO) {
            result.parseMoreComicsCommentPage()
        }
        viewModel.lastTimestamp = body.timestamp
        // 1 means another page exists, 0 means this was the last.
        viewModel.listData.i(BaseListModel(firstPage = false,
            loadMoreStatus = if (body.nextPage) 1 else 0, list = body.list))
    }
}

package com.elnonix.manga.profile.inbox

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.ComicUtils
import unnamed.DiscountViewModel
import androidx.viewbinding.ViewBindings
import unnamed.y0

class LoadCommentsCallback internal constructor(val viewModel: MyCommentsViewModel)
    : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        // firstPage keeps its default here, unlike load-more failures, so observers can tell the
        // two apart.
        viewModel.listData.i(BaseListModel(code = code, errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork))
    }

    override suspend fun success(result: String) {
        val body: ModelBaseList = y0(Dispatchers.IO) {
            result.parseComicsCommentPage()
        }
        // Both first-page and load-more replies overwrite this, so it always holds the latest
        // page's timestamp.
        viewModel.lastTimestamp = body.timestamp
        if (viewModel.showReplies) {
            val factory = ViewBindings.viewModelFactory(BaseApp.getInstance())
            val discountViewModel = ViewModelProvider(AppContext.viewModelStore, factory)
                .get(DiscountViewModel::class.java)
            // Opening replies zeroes the count and the promotion value in the view model held by
            // AppContext.viewModelStore.
            ComicUtils.updateCount(0)
            discountViewModel.promotion.i(0)
        }
        // loadMoreStatus is 1 while another page exists, otherwise 0.
        viewModel.listData.i(BaseListModel(
            loadMoreStatus = if (body.nextPage) 1 else 0, list = body.list))
    }
}

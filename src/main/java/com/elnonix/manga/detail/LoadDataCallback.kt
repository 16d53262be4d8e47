/*
 * Turns a server reply for a tag's list of featured items into a BaseListModel posted on the
 * TagDetailViewModel's listData, with a load-more status taken from the reply's nextPage; a
 * failure posts the error code, message and network flag instead.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.featured.ModelFeaturedMore
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import kotlinx.coroutines.withContext

class LoadDataCallback(private val viewModel: TagDetailViewModel) : ApiResultCode() {
    override suspend fun success(json: String) {
        val list = withContext(Dispatchers.IO) { fromJson<BaseListViewModel.ModelBaseList<ModelFeaturedMore>>(json) }
        // Set before postValue, so the stored timestamp matches the page being delivered.
        viewModel.lastTimestamp = list.timestamp
        viewModel.listData.postValue(BaseListModel(loadMoreStatus = if (list.nextPage) 1 else 0, list = list.list))
    }

    override suspend fun failure(code: Int, message: String, network: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelFeaturedMore>(code = code, errorMsg = message, shouldCheckNetWork = network))
    }
}

/*
 * Handles the reply for a further page of a tag's featured items, parsing and posting like
 * LoadDataCallback but passing false as the first BaseListModel argument on both success and
 * failure.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.featured.ModelFeaturedMore
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.BaseListModel
import kotlinx.coroutines.withContext

class ReadMoreCallback(private val viewModel: TagDetailViewModel) : ApiResultCode() {
    override suspend fun success(json: String) {
        val list = withContext(Dispatchers.IO) { fromJson<BaseListViewModel.ModelBaseList<ModelFeaturedMore>>(json) }
        viewModel.lastTimestamp = list.timestamp
        // A reply with nextPage true gives status 1, any other gives 0.
        viewModel.listData.postValue(BaseListModel(false, if (list.nextPage) 1 else 0, list = list.list))
    }

    override suspend fun failure(code: Int, message: String, network: Boolean) {
        viewModel.listData.postValue(BaseListModel<ModelFeaturedMore>(false, code = code, errorMsg = message, shouldCheckNetWork = network))
    }
}

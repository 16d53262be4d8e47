/*
 * Handles the reply to a request for a further page of resupply items. The JSON is parsed on
 * Dispatchers.Default, and a BaseListModel with firstPage false is posted to the view model's
 * listData. Code 1000 posts the list. Any other code is sent to failure, which posts an error
 * model to the same LiveData.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds

class ResupplyLoadMoreCallback(private val viewModel: ResupplyViewModel) : ApiResultCode() {

    override suspend fun success(string: String) {
        // The response is parsed off the calling thread
        withContext(Dispatchers.Default) { string.fromJson<BaseListViewModel.ModelBaseList<ModelResupply>>() }
            .let { modelList ->
                if (modelList.code == 1000) {
                    // The server timestamp is stored only on success, so a failed page leaves the
                    // previous value in place.
                    viewModel.lastTimestamp = modelList.timestamp
                    // loadMoreStatus is 1 when nextPage is true and 0 otherwise; for example, a
                    // last page with nextPage false posts 0.
                    viewModel.listData.postValue(
                        BaseListModel(
                            firstPage = false,
                            loadMoreStatus = if (modelList.nextPage) 1 else 0,
                            list = modelList.list
                        )
                    )
                } else {
                    // A null msg falls back to the localized network-load error, and network is
                    // false because a body did arrive.
                    failure(
                        modelList.code,
                        modelList.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                        false
                    )
                }
            }
    }

    override suspend fun failure(code: Int, msg: String, network: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelResupply>(firstPage = false, code = code, errorMsg = msg, shouldCheckNetWork = network)
        )
    }
}

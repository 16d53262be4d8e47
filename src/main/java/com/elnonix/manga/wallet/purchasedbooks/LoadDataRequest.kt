/*
 * Turns the server's reply to a first-page request into a BaseListModel posted to the view model's
 * listData. success parses the JSON list reply. When the reply succeeds, it saves the reply's
 * timestamp on the view model, which the next loadMore call sends, and posts the page. Errors
 * reported in the reply end in failure, and so do failures of the request itself.
 */
package com.elnonix.manga.wallet.purchasedbooks

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds

class LoadDataRequest(private val viewModel: PurchasedNovelViewModel) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelPurchasedNovel>(code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetWork)
        )
    }

    override suspend fun success(json: String) {
        val model = json.fromJson<BaseListViewModel.ModelBaseList<ModelPurchasedNovel>>()
        // Only code 1000 counts as success; any other code goes through failure with
        // shouldCheckNetWork false, since the server did answer.
        if (model.code == 1000) {
            viewModel.lastTimestamp = model.timestamp
            // loadMoreStatus is 1 while the server reports a next page, else 0.
            viewModel.listData.postValue(
                BaseListModel(loadMoreStatus = if (model.nextPage) 1 else 0, list = model.list)
            )
        } else {
            failure(
                model.code,
                model.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }
}

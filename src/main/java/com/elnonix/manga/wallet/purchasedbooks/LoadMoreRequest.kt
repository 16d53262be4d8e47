package com.elnonix.manga.wallet.purchasedbooks

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds

class LoadMoreRequest(private val viewModel: PurchasedNovelViewModel) : ApiResultCode() {

    /**
     * firstPage = false tells a failed page load apart from a failed refresh.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelPurchasedNovel>(
                firstPage = false,
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = shouldCheckNetWork
            )
        )
    }

    override suspend fun success(json: String) {
        val model = json.fromJson<BaseListViewModel.ModelBaseList<ModelPurchasedNovel>>()
        if (model.code == 1000) {
            viewModel.lastTimestamp = model.timestamp
            // firstPage = false tells this page apart from a first-page result; loadMoreStatus is
            // 1 only while the server reports a next page.
            viewModel.listData.postValue(
                BaseListModel(
                    firstPage = false,
                    loadMoreStatus = if (model.nextPage) 1 else 0,
                    list = model.list
                )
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

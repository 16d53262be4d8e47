package com.elnonix.manga.wallet.purchasedbooks

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import json.JsonHelper

class LoadMoreRequest(private val viewModel: PurchasedNovelViewModel) : HttpRequest.ResponseCallback() {

    /**
     * isRefresh = false tells a failed page load apart from a failed refresh.
     */
    override suspend fun onFailure(code: Int, message: String, shouldCheckNetwork: Boolean) {
        viewModel.liveData.postValue(
            BaseListViewModel.ListState(
                isRefresh = false,
                code = code,
                message = message,
                shouldCheckNetwork = shouldCheckNetwork
            )
        )
    }

    override suspend fun onSuccess(response: String) {
        val model = JsonHelper.fromJson<BaseListViewModel.ModelBaseList<ModelPurchasedNovel>>(response)
        if (model.code == 1000) {
            viewModel.timestamp = model.timestamp
            // isRefresh = false tells this page apart from a first-page result; loadMoreState is 1
            // only while the server reports a next page.
            viewModel.liveData.postValue(
                BaseListViewModel.ListState(
                    isRefresh = false,
                    loadMoreState = if (model.nextPage) 1 else 0,
                    list = model.list
                )
            )
        } else {
            onFailure(
                model.code,
                model.msg ?: BaseApp.instance.getString(R.string.easyphotos_general_error),
                false
            )
        }
    }
}

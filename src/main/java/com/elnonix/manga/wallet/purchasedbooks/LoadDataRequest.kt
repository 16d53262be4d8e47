package com.elnonix.manga.wallet.purchasedbooks

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import json.JsonHelper

class LoadDataRequest(private val viewModel: PurchasedNovelViewModel) : HttpRequest.ResponseCallback() {

    override suspend fun onFailure(code: Int, message: String, shouldCheckNetwork: Boolean) {
        viewModel.liveData.postValue(
            BaseListViewModel.ListState(code = code, message = message, shouldCheckNetwork = shouldCheckNetwork)
        )
    }

    override suspend fun onSuccess(response: String) {
        val model = JsonHelper.fromJson<BaseListViewModel.ModelBaseList<ModelPurchasedNovel>>(response)
        // Only code 1000 counts as success; any other code goes through onFailure with
        // shouldCheckNetwork false, since the server did answer.
        if (model.code == 1000) {
            // Stored so loadMore asks for the page after this one.
            viewModel.timestamp = model.timestamp
            viewModel.liveData.postValue(
                BaseListViewModel.ListState(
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

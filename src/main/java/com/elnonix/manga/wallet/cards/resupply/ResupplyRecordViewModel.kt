package com.elnonix.manga.wallet.cards.resupply

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResupplyRecordViewModel: BaseListViewModel<ModelResupply>() {

    private var loadJob: Job? = null

    override fun loadData() {
        // Cancels any earlier first-page request before starting a new one, so only the latest
        // refresh is kept in loadJob.
        loadJob?.cancel()
        // Zero restarts paging from the first page, since this value is sent as the paging cursor.
        timestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder(
                "api/new/wallet/cardBag/usage/details"
            ).apply {
                params.put("cardType", 2)
                params.put("type", 0)
                params.put("timestamp", timestamp)

                callback = object : HttpRequest.ResponseCallback() {

                    override suspend fun onSuccess(data: String) {
                        val baseBean = data.fromJson<ModelBaseList<ModelResupply>>()
                        // Only code 1000 counts as success. Any other code is reported as a
                        // non-network error, with a generic message when the server sends none.
                        if (baseBean.code == 1000) {
                            // The server's timestamp becomes the cursor for the next loadMore
                            // call.
                            timestamp = baseBean.timestamp
                            liveData.postValue(
                                ListResult(
                                    // 1 when another page can be loaded
                                    hasMore = if (baseBean.nextPage) 1 else 0,
                                    list = baseBean.list
                                )
                            )
                        } else {
                            onError(baseBean.code, baseBean.msg ?: AppContext.get().getString(R.string.error_load_data_network), false)
                        }
                    }

                    override suspend fun onError(code: Int, msg: String, isNet: Boolean) {
                        liveData.postValue(ListResult(isNetError = isNet, code = code, msg = msg))
                    }

                }
            }.post()
        }
    }

    override fun loadMore() {
        // This job is not stored in loadJob, so loadData's cancel does not reach it.
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder(
                "api/new/wallet/cardBag/usage/details"
            ).apply {
                params.put("cardType", 2)
                params.put("type", 0)
                // Sends the cursor from the last successful response. A failed page leaves it
                // unchanged, so retrying asks for the same page.
                params.put("timestamp", timestamp)
                callback = object : HttpRequest.ResponseCallback() {

                    override suspend fun onSuccess(data: String) {
                        val baseBean = data.fromJson<ModelBaseList<ModelResupply>>()
                        if (baseBean.code == 1000) {
                            timestamp = baseBean.timestamp
                            liveData.postValue(
                                ListResult(
                                    listNullOrEmpty = false,
                                    // 1 when another page can be loaded
                                    hasMore = if (baseBean.nextPage) 1 else 0,
                                    list = baseBean.list
                                )
                            )
                        } else {
                            onError(baseBean.code, baseBean.msg ?: AppContext.get().getString(R.string.error_load_data_network), false)
                        }
                    }

                    override suspend fun onError(code: Int, msg: String, isNet: Boolean) {
                        liveData.postValue(ListResult(isNetError = isNet, code = code, msg = msg, listNullOrEmpty = false))
                    }

                }
            }.post()
        }
    }
}

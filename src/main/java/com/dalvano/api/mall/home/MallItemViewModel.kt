package com.dalvano.api.mall.home

import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.dalvano.api.mall.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MallItemViewModel : BaseListViewModel<ModelMallGoodInfo>() {

    /**
     * The single list request in flight; loadData and loadMore each cancel it before launching a
     * new one, so the two never run side by side.
     */
    private var loadJob: Job? = null
    fun loadData(mallType: Int, plateId: Int) {
        // A fresh load starts paging from the beginning again
        timestamp = 0
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/store/goods/list").apply {
                params["mallType"] = mallType
                params["plateId"] = plateId
                // Always 0 here, because the reset above runs before the request is built, so this
                // asks for the first page.
                params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun onSuccess(json: String) {
                        val modelBuy = fromJson<ModelBaseList<ModelMallGoodInfo>>(json)
                        // 1000 is the only success code. Any other code goes through onError with
                        // the server message, or the generic network error text when the message
                        // is null, and never with re-login set.
                        if (modelBuy.code == 1000) {
                            // Keeps the server's cursor so the next loadMore continues after this
                            // page.
                            timestamp = modelBuy.timestamp
                            // postValue, because this runs on the IO dispatcher rather than the
                            // main thread. hasMore maps to loadMoreStatus 1, otherwise 0.
                            pageLiveData.postValue(
                                ListResult(
                                    loadMoreStatus = if (modelBuy.hasMore) 1 else 0,
                                    list = modelBuy.list
                                )
                            )
                        } else {
                            onError(
                                modelBuy.code,
                                modelBuy.message ?: AppContext.get()
                                    .getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    }

                    override suspend fun onError(code: Int, msg: String?, isRelogin: Boolean) {
                        pageLiveData.postValue(
                            ListResult(
                                msg = msg,
                                errorCode = code,
                                isReLogin = isRelogin
                            )
                        )
                    }
                }
            }.post()
        }
    }

    /**
     * Same request as loadData, but it sends the stored timestamp instead of resetting it. Its
     * results differ only by the leading false.
     */
    fun loadMore(mallType: Int, plateId: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/store/goods/list").apply {
                params["mallType"] = mallType
                params["plateId"] = plateId
                params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun onSuccess(json: String) {
                        val modelBuy = fromJson<ModelBaseList<ModelMallGoodInfo>>(json)
                        if (modelBuy.code == 1000) {
                            timestamp = modelBuy.timestamp
                            pageLiveData.postValue(
                                ListResult(
                                    false,
                                    if (modelBuy.hasMore) 1 else 0,
                                    list = modelBuy.list
                                )
                            )
                        } else {
                            onError(
                                modelBuy.code,
                                modelBuy.message ?: AppContext.get()
                                    .getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    }

                    override suspend fun onError(code: Int, msg: String?, isRelogin: Boolean) {
                        pageLiveData.postValue(
                            ListResult(
                                false,
                                msg = msg,
                                errorCode = code,
                                isReLogin = isRelogin
                            )
                        )
                    }
                }
            }.post()
        }
    }

}

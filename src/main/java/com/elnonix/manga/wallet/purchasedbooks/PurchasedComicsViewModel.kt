package com.elnonix.manga.wallet.purchasedbooks

import androidx.datastore.preferences.protobuf.f0_2
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PurchasedComicsViewModel : BaseListViewModel<ModelPurchasedComics>() {

    private var loadJob: Job? = null

    fun loadData() {
        // Only the latest refresh is held in loadJob, and an earlier one is cancelled first. The
        // cursor is then reset to 0 so the request asks for the first page.
        loadJob?.cancel()
        timestamp = 0L
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/wallet/purchased/works")
                .put("type", 1)
                .put("timestamp", timestamp)
                .setResponseListener(object : HttpRequest.ResponseListener() {
                    override suspend fun onSuccess(response: String) {
                        // Resolve the generic list type, falling back to the raw class
                        val genericSuperclass =
                            object : TypeToken<BaseListViewModel.ModelBaseList<ModelPurchasedComics>>() {}
                                .javaClass.genericSuperclass
                        val type: Type = genericSuperclass
                            ?.let { (it as ParameterizedType).actualTypeArguments }
                            ?.firstOrNull()
                            ?: BaseListViewModel.ModelBaseList::class.java
                        // The cast is unchecked because the raw-class fallback carries no element
                        // type.
                        @Suppress("UNCHECKED_CAST")
                        val result = f0_2.l(response, type) as BaseListViewModel.ModelBaseList<ModelPurchasedComics>
                        // Only code 1000 counts as success. Any other code goes through onFailure
                        // with isNetError false, so server errors reach observers like failed
                        // requests, with a stock message when the server sends none.
                        if (result.code == 1000) {
                            // The cursor advances only on success, so after a failure the next
                            // loadMore asks for the same page again.
                            timestamp = result.timestamp
                            liveData.postValue(
                                BaseListViewModel.LoadResult(
                                    loadMoreStatus = if (result.hasMore) 1 else 0,
                                    data = result.list
                                )
                            )
                        } else {
                            onFailure(
                                result.code,
                                result.message ?: BaseApp.instance.getString(R.string.error_unknown),
                                false
                            )
                        }
                    }

                    override suspend fun onFailure(code: Int, error: String?, isNetError: Boolean) {
                        // postValue is used because this callback runs off the main thread.
                        liveData.postValue(
                            BaseListViewModel.LoadResult(
                                code = code,
                                message = error,
                                isNetError = isNetError
                            )
                        )
                    }
                })
                .build()
        }
    }

    /**
     * The request sends the cursor left by the last successful load. This job is not stored in
     * loadJob, so a refresh does not cancel it.
     */
    fun loadMore() {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/new/wallet/purchased/works")
                .put("type", 1)
                .put("timestamp", timestamp)
                .setResponseListener(object : HttpRequest.ResponseListener() {
                    override suspend fun onSuccess(response: String) {
                        // Resolve the generic list type, falling back to the raw class
                        val genericSuperclass =
                            object : TypeToken<BaseListViewModel.ModelBaseList<ModelPurchasedComics>>() {}
                                .javaClass.genericSuperclass
                        val type: Type = genericSuperclass
                            ?.let { (it as ParameterizedType).actualTypeArguments }
                            ?.firstOrNull()
                            ?: BaseListViewModel.ModelBaseList::class.java
                        @Suppress("UNCHECKED_CAST")
                        val result = f0_2.l(response, type) as BaseListViewModel.ModelBaseList<ModelPurchasedComics>
                        if (result.code == 1000) {
                            timestamp = result.timestamp
                            liveData.postValue(
                                BaseListViewModel.LoadResult(
                                    isRefresh = false,
                                    loadMoreStatus = if (result.hasMore) 1 else 0,
                                    data = result.list
                                )
                            )
                        } else {
                            onFailure(
                                result.code,
                                result.message ?: BaseApp.instance.getString(R.string.error_unknown),
                                false
                            )
                        }
                    }

                    override suspend fun onFailure(code: Int, error: String?, isNetError: Boolean) {
                        liveData.postValue(
                            BaseListViewModel.LoadResult(
                                isRefresh = false,
                                code = code,
                                message = error,
                                isNetError = isNetError
                            )
                        )
                    }
                })
                .build()
        }
    }
}

package com.elnonix.manga.wallet.coins

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelOrder
import com.elnonix.manga.model.pay.ModelOrderList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CoinsRecordViewModel : BaseListViewModel<ModelOrder>() {

    var loadJob: Job? = null
    val loginInvalid = MutableLiveData<Boolean>()

    fun loadData(consume: Boolean) {
        // Cancelling the previous load keeps an older first-page response from posting after a
        // newer refresh has started.
        loadJob?.cancel()
        // reset the paging cursor
        timestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/user/order/list")
            builder.params["orderType"] = 1
            builder.params["type"] = if (consume) 2 else 3
            builder.params["timestamp"] = timestamp
            builder.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, error: String, isNetworkError: Boolean) {
                    // preLoad = true marks this result as the first page; readMore posts false for
                    // appended pages.
                    listData.postValue(
                        BaseListViewModel.ListResult(
                            preLoad = true,
                            errorCode = code,
                            error = error,
                            isNetworkError = isNetworkError
                        )
                    )
                }

                override suspend fun loginInvalid() {
                    loginInvalid.postValue(true)
                }

                override suspend fun success(json: String) {
                    val list = fromJson<ModelOrderList>(json)
                    // The server returns the paging cursor, and readMore sends it back to get the
                    // next page. Here it replaces the 0 that the refresh started from.
                    timestamp = list.timestamp
                    // Only the first-page response refreshes the balances in the app-wide
                    // UserViewModel, fetched from AppContext.store, so other screens see the same
                    // coin and gift-coin counts.
                    ViewModelProvider(
                        AppContext.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java).updateCoins(list.coins, list.giftCoins)
                    // load-more state: 1 when more pages exist
                    listData.postValue(
                        BaseListViewModel.ListResult(
                            preLoad = true,
                            hasMore = if (list.hasMore) 1 else 0,
                            data = list.orders ?: ArrayList()
                        )
                    )
                }
            }
            builder.byPost()
        }
    }

    /**
     * Depends on the timestamp saved by the last successful page, so it must follow loadData with
     * the same consume flag.
     */
    fun readMore(consume: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/new/user/order/list")
            builder.params["orderType"] = 1
            builder.params["type"] = if (consume) 2 else 3
            builder.params["timestamp"] = timestamp
            builder.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onError(code: Int, error: String, isNetworkError: Boolean) {
                    listData.postValue(
                        BaseListViewModel.ListResult(
                            preLoad = false,
                            errorCode = code,
                            error = error,
                            isNetworkError = isNetworkError
                        )
                    )
                }

                override suspend fun loginInvalid() {
                    loginInvalid.postValue(true)
                }

                override suspend fun success(json: String) {
                    val list = fromJson<ModelOrderList>(json)
                    // Advances the cursor; with hasMore 0 no further page is expected.
                    timestamp = list.timestamp
                    listData.postValue(
                        BaseListViewModel.ListResult(
                            preLoad = false,
                            hasMore = if (list.hasMore) 1 else 0,
                            data = list.orders ?: ArrayList()
                        )
                    )
                }
            }
            builder.byPost()
        }
    }
}

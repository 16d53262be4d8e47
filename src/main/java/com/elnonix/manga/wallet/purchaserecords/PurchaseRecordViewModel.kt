package com.elnonix.manga.wallet.purchaserecords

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

class PurchaseRecordViewModel : BaseListViewModel<ModelPurchaseRecord>() {
    private var job: Job? = null

    fun loadData(type: Int) {
        // Cancel any earlier refresh so a slower response cannot post stale rows or overwrite the
        // cursor.
        job?.cancel()
        // Reset the paging cursor so a refresh always starts from the first page.
        timestamp = 0
        // Runs on the IO dispatcher, so results reach observers through postValue rather than
        // setValue.
        job = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/recharge/record")
            builder.params.put("type", type)
            builder.params.put("timestamp", timestamp)
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(json: String) {
                    val data = fromJson<BaseListViewModel.ModelBaseList<ModelPurchaseRecord>>(json)
                    // 1000 is the server's success code
                    if (data.code == 1000) {
                        // Advance the cursor only on success, so a failed page can be requested
                        // again with the same timestamp.
                        timestamp = data.timestamp
                        liveData.postValue(
                            BaseListViewModel.ListState(
                                loadMoreStatus = if (data.hasMore) 1 else 0,
                                data = data.items
                            )
                        )
                    } else {
                        // A non-success code is reported like a transport failure, with the
                        // network check off and a fallback message when msg is null.
                        failure(
                            data.code,
                            data.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    liveData.postValue(
                        BaseListViewModel.ListState(code = code, msg = msg, shouldCheckNetwork = shouldCheckNetwork)
                    )
                }
            }
            builder.execute()
        }
    }

    fun loadMore(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/recharge/record")
            builder.params.put("type", type)
            // Continues from the cursor left by the last successful page.
            builder.params.put("timestamp", timestamp)
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(json: String) {
                    val data = fromJson<BaseListViewModel.ModelBaseList<ModelPurchaseRecord>>(json)
                    if (data.code == 1000) {
                        timestamp = data.timestamp
                        // Passes false as the first argument, unlike the refresh state posted by
                        // loadData; loadMoreStatus is 1 while more pages remain.
                        liveData.postValue(
                            BaseListViewModel.ListState(
                                false,
                                loadMoreStatus = if (data.hasMore) 1 else 0,
                                data = data.items
                            )
                        )
                    } else {
                        failure(
                            data.code,
                            data.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    liveData.postValue(
                        BaseListViewModel.ListState(
                            false,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }
            }
            builder.execute()
        }
    }
}

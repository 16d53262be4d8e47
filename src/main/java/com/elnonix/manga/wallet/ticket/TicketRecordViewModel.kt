package com.elnonix.manga.wallet.ticket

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

/**
 * Pages through ticket usage records with a timestamp cursor kept in the base class.
 */
class TicketRecordViewModel : BaseListViewModel<ModelTicketRecord>() {
    private var loadJob: Job? = null

    fun loadData(isExpired: Boolean) {
        // Cancels any refresh still running so an older response cannot post over a newer one.
        loadJob?.cancel()
        // Reset before launching so this request asks for the first page.
        timestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/tickets/usage/details")
            // 2 requests expired tickets, 1 the others.
            builder.params["type"] = if (isExpired) 2 else 1
            // The cursor returned by the previous successful page; 0 on a fresh load.
            builder.params["timestamp"] = timestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    liveData.postValue(
                        BaseListViewModel.UiState(
                            errorCode = code,
                            errorMsg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }

                override suspend fun success(response: String) {
                    val model = fromJson<BaseListViewModel.ModelBaseList<ModelTicketRecord>>(response)
                    // Only code 1000 counts as success; any other code goes to failure() with the
                    // server message or a fallback string.
                    if (model.code == 1000) {
                        // Stored as the cursor for the next loadMore call.
                        timestamp = model.timestamp
                        liveData.postValue(
                            BaseListViewModel.UiState(
                                loadState = if (model.hasMore) 1 else 0,
                                data = model.list
                            )
                        )
                        return
                    }
                    // shouldCheckNetwork is false because the server did answer.
                    failure(
                        model.code,
                        model.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                        false
                    )
                }
            }
            builder.execute()
        }
    }

    fun loadMore(isExpired: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/tickets/usage/details")
            builder.params["type"] = if (isExpired) 2 else 1
            // Sends the cursor saved by the last successful page.
            builder.params["timestamp"] = timestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    liveData.postValue(
                        BaseListViewModel.UiState(
                            isRefresh = false,
                            errorCode = code,
                            errorMsg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }

                override suspend fun success(response: String) {
                    val model = fromJson<BaseListViewModel.ModelBaseList<ModelTicketRecord>>(response)
                    if (model.code == 1000) {
                        timestamp = model.timestamp
                        liveData.postValue(
                            BaseListViewModel.UiState(
                                isRefresh = false,
                                loadState = if (model.hasMore) 1 else 0,
                                data = model.list
                            )
                        )
                        return
                    }
                    failure(
                        model.code,
                        model.msg ?: AppContext.get().getString(R.string.error_load_data_network),
                        false
                    )
                }
            }
            builder.execute()
        }
    }
}

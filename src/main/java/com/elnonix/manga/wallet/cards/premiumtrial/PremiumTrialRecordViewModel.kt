package com.elnonix.manga.wallet.cards.premiumtrial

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

class PremiumTrialRecordViewModel : BaseListViewModel<ModelPremiumTrial>() {
    private var job: Job? = null

    fun loadData(expired: Boolean) {
        // Cancel any earlier first-page load so a slower stale response cannot post over this one.
        job?.cancel()
        // A zero cursor asks for the first page; each successful response replaces it with the
        // cursor for the next page.
        timestamp = 0L
        job = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/wallet/cardBag/usage/details")
                .apply {
                    addParam("cardType", 1)
                    // Type 2 lists expired records and type 1 the rest, so loadMore must pass the
                    // same flag as the loadData call it continues.
                    addParam("type", if (expired) 2 else 1)
                    addParam("timestamp", timestamp)
                    setCallback(object : HttpRequest.ResponseCallback() {
                        override suspend fun onSuccess(json: String) {
                            val response = fromJson<ModelBaseList<ModelPremiumTrial>>(json)
                            if (response.code == 1000) {
                                // Store the server's cursor before posting, so a loadMore
                                // triggered by this page sends it.
                                timestamp = response.timestamp
                                liveData.postValue(
                                    ListState(
                                        more = if (response.hasMore) 1 else 0,
                                        data = response.list
                                    )
                                )
                            } else {
                                // A non-1000 code is reported through the same error path, with
                                // false so the UI does not suggest a network check. A missing
                                // message falls back to the generic load error string.
                                onError(
                                    response.code,
                                    response.msg
                                        ?: AppContext.context.getString(R.string.error_load_data_network),
                                    false
                                )
                            }
                        }

                        override suspend fun onError(code: Int, msg: String, throwable: Boolean) {
                            liveData.postValue(
                                ListState(
                                    error = code,
                                    errorMsg = msg,
                                    shouldCheckNetwork = throwable
                                )
                            )
                        }
                    })
                }
                .post()
        }
    }

    /**
     * Continues paging from the stored cursor. It is not tracked in job, so a later loadData does
     * not cancel it.
     */
    fun loadMore(expired: Boolean) {
        viewModelScope.launch {
            APIBuilder("api/new/wallet/cardBag/usage/details")
                .apply {
                    addParam("cardType", 1)
                    addParam("type", if (expired) 2 else 1)
                    addParam("timestamp", timestamp)
                    setCallback(object : HttpRequest.ResponseCallback() {
                        override suspend fun onSuccess(json: String) {
                            val response = fromJson<ModelBaseList<ModelPremiumTrial>>(json)
                            if (response.code == 1000) {
                                timestamp = response.timestamp
                                // isRefresh = false tells observers to append this page rather
                                // than replace the list.
                                liveData.postValue(
                                    ListState(
                                        isRefresh = false,
                                        more = if (response.hasMore) 1 else 0,
                                        data = response.list
                                    )
                                )
                            } else {
                                onError(
                                    response.code,
                                    response.msg
                                        ?: AppContext.context.getString(R.string.error_load_data_network),
                                    false
                                )
                            }
                        }

                        override suspend fun onError(code: Int, msg: String, throwable: Boolean) {
                            liveData.postValue(
                                ListState(
                                    isRefresh = false,
                                    error = code,
                                    errorMsg = msg,
                                    shouldCheckNetwork = throwable
                                )
                            )
                        }
                    })
                }
                .post()
        }
    }
}

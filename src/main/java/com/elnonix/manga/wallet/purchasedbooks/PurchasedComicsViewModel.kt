package com.elnonix.manga.wallet.purchasedbooks

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.StringResourceIds

/**
 * Pages of the purchased comics (api/new/wallet/purchased/works, type 1), posted to listData as
 * [BaseListModel] pages; lastTimestamp is the paging cursor.
 */
class PurchasedComicsViewModel : BaseListViewModel() {

    private var loadJob: Job? = null

    private var moreJob: Job? = null

    fun loadData() {
        // Only the latest refresh is held in loadJob, and an earlier one is cancelled first. The
        // cursor is then reset to 0 so the request asks for the first page.
        loadJob?.cancel()
        moreJob?.cancel()
        lastTimestamp = 0L
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/purchased/works")
            builder.params["type"] = 1
            builder.params["timestamp"] = lastTimestamp
            builder.callback = PageCallback(true)
            builder.post()
        }
    }

    /**
     * The request sends the cursor left by the last successful load. This job is held in
     * moreJob, so a refresh cancels it.
     */
    fun loadMore() {
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/purchased/works")
            builder.params["type"] = 1
            builder.params["timestamp"] = lastTimestamp
            builder.callback = PageCallback(false)
            builder.post()
        }
    }

    private inner class PageCallback(private val firstPage: Boolean) : ApiResultCode() {
        override suspend fun success(json: String) {
            val result = json.fromJson<BaseListViewModel.ModelBaseList<ModelPurchasedComics>>()
            // Only code 1000 counts as success. Any other code goes through failure with the
            // network check off, with a stock message when the server sends none.
            if (result.code == 1000) {
                // The cursor advances only on success, so after a failure the next loadMore asks
                // for the same page again.
                lastTimestamp = result.timestamp
                listData.postValue(
                    BaseListModel(firstPage, if (result.nextPage) 1 else 0, list = result.list)
                )
            } else {
                failure(
                    result.code,
                    result.msg ?: AppContext.get().getString(StringResourceIds.error_load_data_network),
                    false
                )
            }
        }

        override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
            // postValue is used because this callback runs off the main thread.
            listData.postValue(
                BaseListModel<ModelPurchasedComics>(firstPage, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetWork)
            )
        }
    }
}

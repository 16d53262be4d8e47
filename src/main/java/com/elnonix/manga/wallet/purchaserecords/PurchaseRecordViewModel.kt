package com.elnonix.manga.wallet.purchaserecords

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Pages of the purchase records of one type (api/new/wallet/recharge/record). Each successful
 * page stores its cursor in lastTimestamp, which loadMore sends next; PurchaseRecordLoadCallback
 * and PurchaseRecordLoadMoreCallback post the pages to listData.
 */
class PurchaseRecordViewModel : BaseListViewModel() {
    var loadJob: Job? = null

    fun loadData(type: Int) {
        // Cancel any earlier refresh so a slower response cannot post stale rows or overwrite the
        // cursor.
        loadJob?.cancel()
        // Reset the paging cursor so a refresh always starts from the first page.
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/recharge/record")
            builder.params["type"] = type
            builder.params["timestamp"] = lastTimestamp
            builder.callback = PurchaseRecordLoadCallback(this@PurchaseRecordViewModel)
            builder.post()
        }
    }

    /** Continues from the cursor left by the last successful page. */
    fun loadMore(type: Int): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/recharge/record")
            builder.params["type"] = type
            builder.params["timestamp"] = lastTimestamp
            builder.callback = PurchaseRecordLoadMoreCallback(this@PurchaseRecordViewModel)
            builder.post()
        }
}

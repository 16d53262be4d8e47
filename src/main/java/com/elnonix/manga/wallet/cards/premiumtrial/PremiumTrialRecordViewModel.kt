package com.elnonix.manga.wallet.cards.premiumtrial

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The Premium trial card records (card type 1), paged by the server's timestamp: type 1 lists the
 * used cards and type 2 the expired ones.
 */
class PremiumTrialRecordViewModel : BaseListViewModel() {
    private var job: Job? = null
    private var moreJob: Job? = null

    fun loadData(expired: Boolean) {
        // Cancel any earlier first-page load so a slower stale response cannot post over this one.
        job?.cancel()
        moreJob?.cancel()
        // A zero cursor asks for the first page; each successful response replaces it with the
        // cursor for the next page.
        lastTimestamp = 0L
        job = viewModelScope.launch(Dispatchers.IO) {
            request(expired).apply { callback = PremiumTrialRecordLoadDataCallback(this@PremiumTrialRecordViewModel) }.post()
        }
    }

    /**
     * Continues paging from the stored cursor. It is tracked in moreJob, so a later loadData
     * cancels it.
     */
    fun loadMore(expired: Boolean) {
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            request(expired).apply { callback = PremiumTrialRecordLoadMoreCallback(this@PremiumTrialRecordViewModel) }.post()
        }
    }

    // Type 2 lists expired records and type 1 the rest, so loadMore must pass the same flag as the
    // loadData call it continues.
    private fun request(expired: Boolean) = APIBuilder("api/new/wallet/cardBag/usage/details").apply {
        params["cardType"] = 1
        params["type"] = if (expired) 2 else 1
        params["timestamp"] = lastTimestamp
    }
}

/*
 * Runs a card-bag list screen by posting card-bag, broadcast and receive requests on the IO
 * dispatcher, each handled by a callback object built with this view model. Paging reads
 * lastTimestamp, which loadData resets to 0 and loadMore sends as it stands.
 */
package com.elnonix.manga.wallet.cards.resupply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder as ApiRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ResultInfo

class ResupplyViewModel : BaseListViewModel() {
    var pageIndex: Int? = null
    var loadJob: Job? = null
    private var moreJob: Job? = null
    /** The result of a scratch: a [ResultInfo] whose payload is the [ModelReceiveResult]. */
    val receiveState = MutableLiveData<ResultInfo?>()
    /** The broadcast lines (who won what) shown above the cards. */
    val dataState = MutableLiveData<List<ModelResupplyNote>>()

    fun loadData() {
        // Both jobs are cancelled before lastTimestamp is reset, so an earlier first-page or
        // next-page coroutine is told to stop before the list restarts from 0.
        loadJob?.cancel()
        moreJob?.cancel()
        lastTimestamp = 0

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            ApiRequest("api/new/wallet/cardBag").apply {
                params["type"] = 2
                params["timestamp"] = lastTimestamp

                callback = ResupplyLoadDataCallback(this@ResupplyViewModel)
            }.post()
        }
    }

    fun loadMore() {
        // Kept in moreJob, so a refresh cancels a pending page. It requests from whatever
        // lastTimestamp holds at launch.
        moreJob = viewModelScope.launch(Dispatchers.IO) {
            ApiRequest("api/new/wallet/cardBag").apply {
                params["type"] = 2
                params["timestamp"] = lastTimestamp

                callback = ResupplyLoadMoreCallback(this@ResupplyViewModel)
            }.post()
        }
    }

    fun loadBroadcast() {
        viewModelScope.launch(Dispatchers.IO) {
            ApiRequest("api/new/wallet/SupplyCard/broadcast").apply {
                callback = BroadcastLoadCallback(this@ResupplyViewModel)
            }.post()
        }
    }

    fun receive(position: Int, cardBagId: String?) {
        // Cleared first, so observers see null while the scratch is pending. LiveData.value can
        // only be set on the main thread, so receive must be called from there.
        receiveState.value = null
        viewModelScope.launch(Dispatchers.IO) {
            ApiRequest("api/new/wallet/supplyCard/receive").apply {
                // A null cardBagId leaves the parameter out of the request, and the callback gets
                // an empty string instead.
                cardBagId?.let {
                    params["cardBagId"] = it
                }

                callback = ResupplyReceiveCallback(position, this@ResupplyViewModel, cardBagId ?: "")
            }.post()
        }
    }

    /**
     * position defaults to -1, which is outside any list index. goods and nextReceiveTime default
     * to 0 when the JSON leaves them out.
     */
    @JsonClass(generateAdapter = true)
    data class ModelReceiveResult(
        val goods: Float = 0f,
        val nextReceiveTime: Long = 0,
        val cardBagId: String? = null,
        var position: Int = -1
    ) : APIModel()

    /**
     * This is one page of card bags. nextPage and timestamp are the paging values the response
     * reports, and each falls back to its default when missing.
     */
    @JsonClass(generateAdapter = true)
    data class ModelResupplyResult(
        val plateId: Int = 0,
        val list: MutableList<ModelResupply> = mutableListOf(),
        val nextPage: Boolean = false,
        val timestamp: Long = 0
    ) : APIModel()
}

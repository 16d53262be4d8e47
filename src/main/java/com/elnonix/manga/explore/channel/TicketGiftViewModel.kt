/*
 * Holds the state of the ticket-gift screen: the comics list, the target and received ticket
 * counts, a flag derived from them, the outcome of each claim and an optional countdown timer.
 * getTicketGift starts the list request, and its callback posts into comicsListLiveData,
 * targetLiveData and receivedNumLiveData. Claim callbacks later change the held list in place and
 * repost the counters. The timer is owned here and cancelled when the view model is cleared.
 */
package com.elnonix.manga.explore.channel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketGiftViewModel : BaseViewModel<List<Any>>() {
    val receivedNumLiveData = MutableLiveData<Int>()

    val targetLiveData = MutableLiveData<Int>()

    // Recomputed whenever the received count or the target changes
    val loadingLiveData = MediatorLiveData<Boolean>().apply {
        // Null counts are treated as 0, so both unset gives true. Received 2 with target 5 gives
        // false, and 5 with target 5 gives true.
        addSource(receivedNumLiveData) { value = (it ?: 0) >= (targetLiveData.value ?: 0) }
        addSource(targetLiveData) { value = (receivedNumLiveData.value ?: 0) >= (it ?: 0) }
    }

    val comicsListLiveData =
        MutableLiveData<BaseViewModel.ResultData<ModelTicketGiftComicsList2>>()
    var countDownTimer: TicketGiftCountDownTimer? = null
    val expireTimeLiveData = MutableLiveData<Long>()
    val receiveResultLiveData =
        MutableLiveData<ModelTicketGiftReceive2>()

    /**
     * Cancels any timer still held and clears the field when the view model is discarded.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun getTicketGift() {
        // The request runs on the IO dispatcher and is cancelled with viewModelScope. The callback
        // posts its results with postValue, which delivers them on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/giftsbooklist/v1/list")
                .apply {
                    callback = GetTicketGiftCallback(
                        this@TicketGiftViewModel
                    )
                }.execute()
        }
    }

    /**
     * receivedNum and target are var because a successful claim updates them in place.
     * ticketResult is filled after decoding by grouping the list by category.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTicketGiftComicsList2(
        val cover: String = "",
        var receivedNum: Int = 0,
        var target: Int = 0,
        val expireTimestamp: Long = 0L,
        val joinCount: Int = 0,
        val list: List<ModelTicketGiftComics>? = null,
        var ticketResult: Map<String, List<ModelTicketGiftComics>>? = null
    ) : APIModel()

    /**
     * item is set after decoding to the comic that was claimed, and it is absent on failure.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTicketGiftReceive2(
        val tickets: Int = 0,
        val target: Int = 0,
        var item: ModelTicketGiftComics? = null
    ) : APIModel()
}

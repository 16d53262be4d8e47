/*
 * Loads a list of gift comics from the server, groups them by category and tracks received tickets
 * against a target. getTicketGift fills giftListResult, targetData and receivedNumData.
 * receiveTicketGift2 claims one item and adds its tickets to the cached list model, so it only
 * changes the counts after a list has loaded. visibilityFlag is recomputed whenever either count
 * changes. Requests run on the IO dispatcher and results are posted to LiveData.
 */
package com.elnonix.manga.explore.ticket

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import android.os.CountDownTimer
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketGiftViewModel : BaseViewModel<MutableList<Any?>>() {
    var countDownTimer: CountDownTimer? = null
    val receivedNumData = MutableLiveData<Int>()
    val targetData = MutableLiveData<Int>()
    /**
     * True when the received count is at least the target, with unset values read as 0. For
     * example, received 3 and target 5 gives false, and both unset gives 0 >= 0, which is true.
     */
    val visibilityFlag = MediatorLiveData<Boolean>()
    val giftListResult = MutableLiveData<BaseViewModel.Result<ModelTicketGiftComicsList2>>()
    val expireTimeData = MutableLiveData<Long>()
    val receiveResult = MutableLiveData<ModelTicketGiftReceive2>()

    init {
        // Both sources use the same expression because either count may arrive first, and each
        // change must re-evaluate against the other's latest value.
        visibilityFlag.addSource(receivedNumData) {
            visibilityFlag.value = (receivedNumData.value ?: 0) >= (targetData.value ?: 0)
        }
        visibilityFlag.addSource(targetData) {
            visibilityFlag.value = (receivedNumData.value ?: 0) >= (targetData.value ?: 0)
        }
    }

    override fun onCleared() {
        // Stops any running timer and drops the reference so it does not outlive the ViewModel.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun getTicketGift() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/giftsbooklist/v1/list")
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // A failure posts a Result with null data, so observers must handle a missing
                    // list.
                    giftListResult.postValue(BaseViewModel.Result(code, null, msg, false))
                }

                override suspend fun success(result: String) {
                    val entity = result.fromJson<ModelTicketGiftComicsList2>()

                    // groupBy keeps server order within each category, and a null list leaves
                    // ticketResult null.
                    entity.ticketResult = entity.list?.groupBy {
                        it.category
                    }

                    // 1000 is posted here as the success code, the same value that
                    // receiveTicketGift2 treats as a successful claim.
                    giftListResult.postValue(BaseViewModel.Result(1000, entity, "", false))
                    targetData.postValue(entity.target)
                    receivedNumData.postValue(entity.receivedNum)
                }
            }
            builder.post()
        }
    }

    fun receiveTicketGift2(
        item: ModelTicketGiftComics
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/giftsbooklist/v1/receive")
            item.id.let {
                builder.params["id"] = it
            }
            builder.callback = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // A failed claim posts a fresh model carrying only code and msg, and its item
                    // stays null.
                    receiveResult.postValue(ModelTicketGiftReceive2().also {
                        it.code = code
                        it.msg = msg
                    })
                }

                override suspend fun success(result: String) {
                    val entity = result.fromJson<ModelTicketGiftReceive2>()
                    entity.item = item

                    // Only codes 1000 and 1102 mark the item as received. Any other code leaves it
                    // unchanged.
                    if (entity.code == 1000 || entity.code == 1102)
                        entity.item?.markReceived(true)

                    // Updates the cached list in place, for example receivedNum 2 plus tickets 3
                    // gives 5, and the target is replaced by the server's value. If no list is
                    // loaded, the counts stay unchanged.
                    giftListResult.value?.data?.let {
                        it.target = entity.target
                        it.receivedNum += entity.tickets
                        targetData.postValue(it.target)
                        receivedNumData.postValue(it.receivedNum)
                    }

                    receiveResult.postValue(entity)
                }
            }
            builder.post()
        }
    }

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

    @JsonClass(generateAdapter = true)
    data class ModelTicketGiftReceive2(
        val tickets: Int = 0,
        val target: Int = 0,
        var item: ModelTicketGiftComics? = null
    ) : APIModel()
}

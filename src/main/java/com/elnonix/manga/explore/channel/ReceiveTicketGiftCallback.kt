/*
 * Handles the response of claiming one comic's ticket gift. Both outcomes post a
 * ModelTicketGiftReceive2 to receiveResultLiveData. On success, the decoded result is tied to the
 * claimed comic. The view model's current list data is then updated in place with the new target
 * and the added tickets, and the counters are reposted.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.HttpRequest
import jsonutil.JsonUtil
import java.lang.reflect.ParameterizedType

class ReceiveTicketGiftCallback(
    private val comics: ModelTicketGiftComics,
    private val model: TicketGiftViewModel
) : HttpRequest.Callback() {
    override suspend fun onFailure(code: Int, msg: String, isCache: Boolean) {
        // The local model is the receive result, which carries only the code and the message and
        // has no item; this.model is the view model.
        val model = TicketGiftViewModel.ModelTicketGiftReceive2().apply {
            this.code = code
            this.msg = msg
        }
        this.model.receiveResultLiveData.postValue(model)
    }

    override suspend fun onSuccess(str: String) {
        val type =
            (ReceiveTicketGiftTypeToken().javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: TicketGiftViewModel.ModelTicketGiftReceive2::class.java
        val model =
            JsonUtil.moshi.adapter<Any>(type).fromJson(str) as TicketGiftViewModel.ModelTicketGiftReceive2
        model.item = this.comics
        // Only these two response codes mark the comic as received; any other code leaves
        // isReceived unchanged.
        if (model.code == 1000 || model.code == 1102) {
            model.item?.isReceived = true
        }
        // Reads the list currently set on the LiveData. If none is set yet, the counters are not
        // updated, but the receive result is still posted.
        this.model.comicsListLiveData.value?.data?.also {
            it.target = model.target
            // Adds rather than replaces: with 3 received and 2 tickets in the response,
            // receivedNum becomes 5.
            it.receivedNum = it.receivedNum + model.tickets
            this.model.targetLiveData.postValue(it.target)
            this.model.receivedNumLiveData.postValue(it.receivedNum)
        }
        this.model.receiveResultLiveData.postValue(model)
    }
}

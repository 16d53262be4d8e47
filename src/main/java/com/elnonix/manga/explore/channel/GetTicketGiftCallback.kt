/*
 * Handles the response of the ticket-gift list request for a TicketGiftViewModel. A failure is
 * posted as a result that carries the code and the message. A success is decoded and grouped by
 * category, and then its list, target and received count are posted to the model's LiveData.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.HttpRequest
import jsonutil.JsonUtil
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

class GetTicketGiftCallback(private val model: TicketGiftViewModel) : HttpRequest.Callback() {
    override suspend fun onFailure(code: Int, msg: String, isCache: Boolean) {
        model.comicsListLiveData.postValue(BaseViewModel.ResultData(code, null, msg, isCache))
    }

    override suspend fun onSuccess(str: String) {
        // Reads the list model type from the token's generic superclass, and falls back to the
        // class itself when reflection yields nothing.
        val type = (ComicsListTypeToken().javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: TicketGiftViewModel.ModelTicketGiftComicsList2::class.java
        val list = JsonUtil.moshi.adapter<Any>(type).fromJson(str) as TicketGiftViewModel.ModelTicketGiftComicsList2
        // Groups the items by category in first-seen order. For example, categories A, B, A give
        // {A: [1st, 3rd], B: [2nd]}. A null list leaves ticketResult null.
        list.ticketResult = list.list?.groupByTo(mutableMapOf()) { it.category }
        model.comicsListLiveData.postValue(BaseViewModel.ResultData(data = list))
        // Target and received count are posted separately, so the view model's mediator recomputes
        // loadingLiveData from each one.
        model.targetLiveData.postValue(list.target)
        model.receivedNumLiveData.postValue(list.receivedNum)
    }
}

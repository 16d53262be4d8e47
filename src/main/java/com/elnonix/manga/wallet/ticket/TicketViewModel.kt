package com.elnonix.manga.wallet.ticket

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

class TicketViewModel : BaseListViewModel() {

    var loadJob: Job? = null
    var pageNumber: Int? = null

    override fun loadData() {
        // Cancelling the previous job first means a second refresh leaves only the newest launch
        // running to build the request.
        loadJob?.cancel()
        // A refresh always sends timestamp 0; loadMore sends whatever lastTimestamp holds at that
        // moment.
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = HttpRequest("api/new/wallet/tickets")
            request.params["timestamp"] = lastTimestamp
            request.listener = TicketLoadDataCallback(this@TicketViewModel)
            request.enqueue()
        }
    }

    fun loadMore() {
        // This launch is not stored in loadJob, so a later refresh does not cancel it.
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpRequest("api/new/wallet/tickets")
            request.params["timestamp"] = lastTimestamp
            request.listener = TicketLoadMoreCallback(this@TicketViewModel)
            request.enqueue()
        }
    }

    // Resolves the generic type captured by the type reference, falling back to the raw class.
    private fun fromJsonTicketGroupResult(json: String): ModelTicketGroupResult {
        val type = object : MoshiTypeReference<ModelTicketGroupResult>() {}.javaClass
            .genericSuperclass?.let { superclass ->
                (superclass as ParameterizedType).let { parameterizedType ->
                    parameterizedType.actualTypeArguments.let {
                        it.firstOrNull() ?: ModelTicketGroupResult::class.java
                    }
                }
            } ?: ModelTicketGroupResult::class.java
        // The !! makes a JSON null literal throw NullPointerException instead of returning null.
        return GsonUtil.getMoshi().adapter<ModelTicketGroupResult>(type).fromJson(json)!!
    }

    private fun fromJsonBaseList(json: String): ModelBaseList<ModelTicketGroup> {
        // Here the type argument is the whole ModelBaseList<ModelTicketGroup>, so the element type
        // reaches the adapter; the raw-class fallback would drop it.
        val type = object : MoshiTypeReference<ModelBaseList<ModelTicketGroup>>() {}.javaClass
            .genericSuperclass?.let { superclass ->
                (superclass as ParameterizedType).let { parameterizedType ->
                    parameterizedType.actualTypeArguments.let {
                        it.firstOrNull() ?: ModelBaseList::class.java
                    }
                }
            } ?: ModelBaseList::class.java
        return GsonUtil.getMoshi().adapter<ModelBaseList<ModelTicketGroup>>(type).fromJson(json)!!
    }

    /**
     * Every constructor field has a default, so a response missing a key still decodes to 0, false
     * or an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class ModelTicketGroupResult(val ticketType: Int = 0,
                                      val ticketChip: Int = 0,
                                      val plateId: Int = 0,
                                      val list: MutableList<ModelTicketGroup> = mutableListOf(),
                                      val nextPage: Boolean = false,
                                      val timestamp: Long = 0): APIModel()
}

package com.elnonix.manga.check_in

import androidx.lifecycle.s_2
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.t0_2

/**
 * Check-in screen state. Every request is launched in viewModelScope and is cancelled with it.
 */
class CheckInViewModel : BaseViewModel<ModelCheckInDetail>() {

    val receiveLiveData = s_2<ModelCheckInReceive>()
    val bookListLiveData = s_2<BaseListViewModel.ModelListResult<ModelCheckInBook>>()
    /**
     * Paging cursor for the book list. It is sent as "timestamp" and replaced by the value each
     * book-list response returns.
     */
    var timestamp = 0L

    fun receiveCheckIn(id: String) {
        viewModelScope.launch(t0_2.b) {
            val builder = APIBuilder("api/new/dailysign/v1/receive")
            builder.addParam(id, "id")
            builder.listener = ReceiveCheckInCallback(this@CheckInViewModel)
            builder.execute()
        }
    }

    fun getCheckInPage() {
        viewModelScope.launch(t0_2.b) {
            val builder = APIBuilder("api/new/dailysign/v1/list")
            builder.addParam(ArrayList<Int>(), "groupIds")
            builder.listener = CheckInPageCallback(this@CheckInViewModel)
            builder.execute()
            // Reset before loadBookList so the reloaded list starts again from 0, not from the
            // cursor left by earlier pages.
            timestamp = 0L
            loadBookList()
        }
    }

    fun loadBookList() {
        viewModelScope.launch(t0_2.b) {
            val builder = APIBuilder("api/new/dailysign/booklist")
            builder.addParam(timestamp, "timestamp")
            builder.listener = BookListCallback(this@CheckInViewModel)
            builder.execute()
        }
    }

    /**
     * Sends the same request as loadBookList. Only the callback differs, so results are flagged as
     * not a refresh.
     */
    fun loadBookListMore() {
        viewModelScope.launch(t0_2.b) {
            val builder = APIBuilder("api/new/dailysign/booklist")
            builder.addParam(timestamp, "timestamp")
            builder.listener = BookListMoreCallback(this@CheckInViewModel)
            builder.execute()
        }
    }

    /**
     * Moshi generates the adapter. Fields absent from the response keep these defaults.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCheckInReceive(
        var borrowTickets: Int = 0,
        var borrowExpireTimestamp: Long = 0,
        var currentDay: Int = 0,
        var list: List<ModelCheckInState>? = null
    ) : APIModel()
}

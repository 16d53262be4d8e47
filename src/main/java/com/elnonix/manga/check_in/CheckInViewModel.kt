/*
 * Holds the check-in screen's state: the page detail (data, from BaseViewModel), the result of
 * claiming a check-in (receiveLiveData), the book list (bookListLiveData) and the book-list paging
 * cursor (timestamp). Each request method launches a coroutine on Dispatchers.IO, builds an
 * APIBuilder, attaches a callback and posts. The callbacks then write into this view model's live
 * data and cursor. getCheckInPage resets the cursor and starts a first-page book-list load.
 */
package com.elnonix.manga.check_in

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CheckInViewModel : BaseViewModel<ModelCheckInDetail>() {

    val receiveLiveData = MutableLiveData<ModelCheckInReceive>()
    val bookListLiveData = MutableLiveData<BaseListViewModel.ListState<ModelCheckInBook>>()
    /**
     * Book-list cursor: 0 asks for the first page, and each book-list callback overwrites it with
     * the reply's timestamp.
     */
    var timestamp = 0L

    fun receiveCheckIn(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/dailysign/v1/receive")
            builder.addParam("id", id)
            builder.listener = ReceiveCheckInCallback(this@CheckInViewModel)
            builder.post()
        }
    }

    fun getCheckInPage() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/dailysign/v1/list")
            // groupIds is sent as an empty list.
            builder.addParam("groupIds", ArrayList<Int>())
            builder.listener = CheckInPageCallback(this@CheckInViewModel)
            builder.post()
            // Reset so that loadBookList fetches the first page instead of continuing from the
            // last load-more cursor.
            timestamp = 0L
            loadBookList()
        }
    }

    /**
     * Does not reset timestamp itself, so a direct call sends whatever cursor the last reply left.
     */
    fun loadBookList() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/dailysign/booklist")
            builder.addParam("timestamp", timestamp)
            builder.listener = BookListCallback(this@CheckInViewModel)
            builder.post()
        }
    }

    /**
     * Sends the same request as loadBookList; only the callback differs, which marks results as
     * appended.
     */
    fun loadBookListMore() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/dailysign/booklist")
            builder.addParam("timestamp", timestamp)
            builder.listener = BookListMoreCallback(this@CheckInViewModel)
            builder.post()
        }
    }

    /**
     * The defaults let ReceiveCheckInCallback.failure build an empty instance carrying only code
     * and msg.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCheckInReceive(
        var borrowTickets: Int = 0,
        var borrowExpireTimestamp: Long = 0,
        var currentDay: Int = 0,
        var list: List<ModelCheckInState>? = null
    ) : APIModel()
}

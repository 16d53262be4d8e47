/*
 * Decides whether a free exchange-code notice is offered and which other books it lists.
 * loadExchangeBookFree checks the code's visibility and expiry, then loads or creates the stored
 * record, and stops if that record is closed. Otherwise it posts the code to the detail endpoint.
 * The response fills codeSummary and a separate codeDetail, whose list drops the current book and
 * books the user already has as favorites, then is capped. Novel favorites come from a paged
 * request, and their IDs are cached in favoriteIds across loads.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.ExchangeBookFree
import com.elnonix.manga.increase.free_code.ModelCode
import com.elnonix.manga.increase.free_code.ModelCodeDetail
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.detail.ModelExchangeCode
import com.elnonix.manga.model.novel.ModelFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.ServerPrefs

class ExchangeBookFreeVM : ViewModel() {
    var exchangeBookFree: ExchangeBookFree? = null
    var codeSummary: ModelCode? = null
    var codeDetail: ModelCode? = null

    /**
     * IDs of the user's novel favorites, filled page by page in loadNovelSub. When it is empty,
     * the next load fetches them again.
     */
    private val favoriteIds = arrayListOf<String>()

    fun loadExchangeBookFree(type: Int, bookId: String, code: ModelExchangeCode?) {
        // Both results are cleared first, so a missing or ineligible code leaves no stale detail
        // from an earlier load.
        codeSummary = null
        codeDetail = null
        if (code == null) {
            return
        }
        // A code not to show, or one whose free time has ended (server time), has no detail.
        if (!code.show || code.freeExpiredTimestamp - ServerPrefs.serverDiffTime <= System.currentTimeMillis()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A code without a stored record gets a fresh one keyed by the code's id, so its shown
            // and closed flags can be saved later.
            exchangeBookFree = AppDatabase.INSTANCE.exchangeBookFreeDao().find(code.id) ?: ExchangeBookFree(
                null,
                code.id
            )
            // A record closed earlier ends the load here, so codeSummary and codeDetail stay null.
            if (exchangeBookFree?.isClosed == true) {
                return@launch
            }

            this@ExchangeBookFreeVM.viewModelScope.launch(Dispatchers.IO) {
                val request = APIBuilder("api/new/exchangecode/detail")
                request.params["code"] = code.code
                request.callback = object : HttpRequest.ResponseListener() {

                    override suspend fun success(result: String) {
                        // The result is parsed twice, so replacing codeDetail's list below leaves
                        // codeSummary with the full server list.
                        val modelCode = fromJson<ModelCode>(result)
                        if (!modelCode.isSuccess) {
                            return
                        }
                        codeSummary = modelCode
                        codeDetail = fromJson<ModelCode>(result)

                        val detailList = codeDetail?.list?.toMutableList() ?: mutableListOf()
                        // The visible list stays empty until filtering ends, so if every book is
                        // filtered out, nothing is shown.
                        codeDetail?.list = mutableListOf()
                        // The book this notice belongs to is never listed as an offer.
                        detailList.removeAll { item -> item.type == type && item.bookId == bookId }

                        // Type 1 items are checked against the current user's comic favorites
                        // stored in the local database.
                        val favoriteList = AppDatabase.favoriteComicsDao().getComicIds(AppSettings.userId)
                        detailList.removeAll { item ->
                            item.type == 1 && favoriteList.contains(item.bookId)
                        }
                        if (detailList.isEmpty()) {
                            return
                        }
                        // Type 2 favorites are fetched from the server only when none are cached
                        // from an earlier load; otherwise the cache filters at once.
                        if (favoriteIds.isEmpty()) {
                            loadNovelSub(0, detailList, type)
                        } else {
                            detailList.removeAll { item ->
                                item.type == 2 && favoriteIds.contains(item.bookId)
                            }
                            updateCodeDetails(detailList)
                        }
                    }

                }
                request.post()
            }
        }
    }

    /** The notice was shown: its record is saved as shown. */
    fun showActivity() {
        val record = exchangeBookFree ?: return
        record.isShowed = true
        viewModelScope.launch(Dispatchers.IO) { AppDatabase.INSTANCE.exchangeBookFreeDao().save(record) }
    }

    /** The notice was closed for good: its record is saved as closed, so it shows no more. */
    suspend fun close() {
        val record = exchangeBookFree ?: return
        record.isClosed = true
        AppDatabase.INSTANCE.exchangeBookFreeDao().save(record)
    }

    // Shows at most six of the remaining books.
    private fun updateCodeDetails(list: MutableList<ModelCodeDetail>) {
        // For example, nine remaining books give the first six, while five are set as they are.
        codeDetail?.list = if (list.size > 6) {
            list.take(6).toMutableList()
        } else {
            list
        }
    }

    /**
     * Starting at timestamp 0, it pages through the user's novel favorites, adds each page's IDs
     * to favoriteIds and prunes bookList after every page.
     */
    private fun loadNovelSub(timestamp: Long, bookList: MutableList<ModelCodeDetail>, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/novel/user/likesList")
            request.params["timestamp"] = timestamp
            request.callback =
                object : HttpRequest.ResponseListener() {

                    override suspend fun success(result: String) {
                        val model = fromJson<BaseListViewModel.ModelBaseList<ModelFavorite>>(result)
                        for (favorite in model.list) {
                            favoriteIds.add(favorite.novelId.toString())
                        }
                        bookList.removeAll { item ->
                            item.type == 2 && favoriteIds.contains(item.bookId)
                        }
                        // Once nothing remains, paging stops. If pages were still left, the cache
                        // is incomplete and is cleared so the next load fetches it again.
                        if (bookList.isEmpty()) {
                            if (model.nextPage && model.list.isNotEmpty()) {
                                favoriteIds.clear()
                            }
                            return
                        }
                        // The next page continues from the timestamp the server returned; after
                        // the last page, the remaining books are published.
                        if (model.nextPage && model.list.isNotEmpty()) {
                            loadNovelSub(model.timestamp, bookList, type)
                        } else {
                            updateCodeDetails(bookList)
                        }
                    }

                }
            request.post()
        }
    }
}

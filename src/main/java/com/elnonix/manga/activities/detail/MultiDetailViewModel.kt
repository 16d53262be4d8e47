/*
 * Extends DetailViewModel to page through a book list from the "api/new/book/details" endpoint.
 * Each request sends the timestamp and firstCount cursor from the previous response. Each result,
 * success or failure, is posted to bookList with a flag that marks the first page. Requests for
 * this list carry the tag "multi_comic_detail", which onCleared cancels; loadData first cancels
 * requests tagged with this object's toString and then runs the parent load.
 */
package com.elnonix.manga.activities.detail

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import com.elnonix.manga.libbase.http.HttpRequest
import unnamed.BaseModel
import ua.GsonHolder

class MultiDetailViewModel : DetailViewModel() {

    /**
     * Observers receive one ListResult per page or per failure.
     */
    val bookList = MutableLiveData<BaseListViewModel.ListResult<BookItem>>()
    /**
     * The value 0 means no page has loaded yet, which is how a call knows it is the first load.
     */
    private var timestamp = 0L
    private var firstCount = 1

    override fun loadData(mangaId: String, source: Int, sourceContent: String) {
        ApiClient.instance().cancel(toString())
        super.loadData(mangaId, source, sourceContent)
    }

    fun loadComicsList(mangaId: String) {
        // This is read before the request is sent, so the callback still reports the right flag
        // after success changes timestamp.
        val firstLoad = timestamp == 0L
        ApiRequest("api/new/book/details").apply {
            // Must match the tag that onCleared cancels.
            tag = "multi_comic_detail"
            param("mangaId", mangaId)
            param("timestamp", timestamp)
            param("firstCount", firstCount)
            callback = object : HttpRequest.ApiCallback() {
                override fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    bookList.postValue(
                        BaseListViewModel.ListResult(
                            firstLoad,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = shouldCheckNetwork
                        )
                    )
                }

                override fun success(response: String) {
                    val page: BookListPage = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<BookListPage>() {}.type
                    )
                    // Stores the server's cursor so that the next call to loadComicsList asks for
                    // the following page.
                    timestamp = page.timestamp
                    firstCount = page.firstCount
                    bookList.postValue(
                        BaseListViewModel.ListResult(
                            firstLoad,
                            if (page.nextPage) 1 else 0,
                            list = page.list
                        )
                    )
                }
            }
        }.execute()
    }

    /**
     * 关闭请求
     */
    override fun onCleared() {
        ApiClient.instance().cancel("multi_comic_detail")
        super.onCleared()
    }

    data class BookItem(
        val mangaId: String,
        val name: String,
        val cover: String?,
        val category: List<String>?
    ) : BaseModel() {
        override fun toString(): String {
            return "ModelBook(mangaId=$mangaId, name=$name, cover=$cover, category=$category)"
        }
    }

    class BookListPage : BaseListViewModel.ListPage<BookItem>() {
        /**
         * Starts at 1; equals and hashCode both use only this field.
         */
        val firstCount = 1

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Any BookListPage with the same firstCount counts as equal, whatever its list or
            // other inherited fields hold.
            if (other !is BookListPage) return false
            if (firstCount != other.firstCount) return false
            return true
        }

        override fun hashCode(): Int {
            return firstCount
        }

        override fun toString(): String {
            return "ModelBookList(firstCount=$firstCount)"
        }
    }
}

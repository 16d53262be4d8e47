/*
 * Fetches book-list entries from two endpoints, a plain list and a name search. Each endpoint has
 * a first-page call and a next-page call, and all four post their results to one LiveData as
 * ListState. On success, every returned item is marked checked when its mangaId is in mangaIds,
 * which the screen keeps current through the set, add and remove methods. Paging works through a
 * timestamp: the first-page calls reset it, each success stores the timestamp from the response,
 * and the next-page calls send the stored value. The list endpoint uses the inherited
 * lastTimestamp and search uses timestampSearch, so a first-page call must come before its
 * next-page call.
 */
package com.elnonix.manga.activities.booklist

import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.model.booklist.BookListItem
import ma.ApiRequest
import app.shared.base.util.http.HttpClient
import ua.GsonHolder
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class SearchBookListViewModel : BaseListViewModel() {

    /**
     * All four requests post here. isRefresh is true for first-page results and false for pages to
     * append. postValue lets the callbacks deliver from any thread.
     */
    val data = MutableLiveData<BaseListViewModel.ListState<BookListItem>>()

    /**
     * isChecked is copied from this list only when items are loaded, so later changes here affect
     * only items loaded afterwards.
     */
    private val mangaIds = mutableListOf<String>()
    /**
     * The search paging value is kept as a string because the search response carries a string
     * timestamp; "0" is what a fresh search sends.
     */
    private var timestampSearch = "0"

    fun setMangaIds(ids: List<String>?) {
        // A null list keeps the current ids instead of clearing them.
        if (ids == null) {
            return
        }
        mangaIds.clear()
        mangaIds.addAll(ids)
    }

    fun addMangaId(mangaId: String) {
        // Duplicates are allowed, and removeMangaId drops only the first occurrence, so an id
        // added twice stays checked until it is removed twice.
        mangaIds.add(mangaId)
    }

    fun removeMangaId(mangaId: String) {
        mangaIds.remove(mangaId)
    }

    fun loadFavorite(httpTag: String) {
        // Resetting the inherited timestamp makes this a first-page request and discards the
        // previous paging position.
        lastTimestamp = 0
        ApiRequest("api/new/booklist/book/list").let { request ->
            request.setTag(httpTag)
            request.addParam("timestamp", lastTimestamp)
            request.callback = object : HttpClient.ApiCallback() {
                override fun onFailure(code: Int, message: String, showToast: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListState(isRefresh = true, code = code, msg = message, shouldCheckNetwork = showToast)
                    )
                }

                override fun onSuccess(response: String) {
                    val result: BaseListViewModel.ModelList<BookListItem> = GsonHolder.loose.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ModelList<BookListItem>>() {}.type
                    )
                    // Stored so the next readMoreFavorite sends the timestamp returned here.
                    lastTimestamp = result.timestamp
                    result.list?.forEach { item ->
                        item.isChecked = mangaIds.contains(item.mangaId)
                    }
                    // A missing list is posted as an empty list, not as an error. loadMode is 1
                    // when the response reports a next page and 0 otherwise.
                    data.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = true,
                            loadMode = if (result.nextPage) 1 else 0,
                            data = result.list ?: emptyList()
                        )
                    )
                }
            }
            request.execute()
        }
    }

    fun readMoreFavorite(httpTag: String) {
        ApiRequest("api/new/booklist/book/list").let { request ->
            request.setTag(httpTag)
            // Sends the timestamp stored by the last successful list call. A failure leaves it
            // unchanged, so retrying asks for the same page again.
            request.addParam("timestamp", lastTimestamp)
            request.callback = object : HttpClient.ApiCallback() {
                override fun onFailure(code: Int, message: String, showToast: Boolean) {
                    // A failed next page posts loadMode 3, while a failed first page sets no
                    // loadMode.
                    data.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = false,
                            loadMode = 3,
                            code = code,
                            msg = message,
                            shouldCheckNetwork = showToast
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val result: BaseListViewModel.ModelList<BookListItem> = GsonHolder.loose.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ModelList<BookListItem>>() {}.type
                    )
                    lastTimestamp = result.timestamp
                    result.list?.forEach { item ->
                        item.isChecked = mangaIds.contains(item.mangaId)
                    }
                    data.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = false,
                            loadMode = if (result.nextPage) 1 else 0,
                            data = result.list ?: emptyList()
                        )
                    )
                }
            }
            request.execute()
        }
    }

    fun search(keyword: String) {
        // An empty or whitespace-only keyword returns without a request and posts nothing, so the
        // current list stays on screen.
        if (keyword.isBlank()) {
            return
        }
        timestampSearch = "0"
        ApiRequest("api/new/booklist/book/search").let { request ->
            request.addParam("name", keyword)
            request.addParam("timestamp", timestampSearch)
            request.callback = object : HttpClient.ApiCallback() {
                override fun onFailure(code: Int, message: String, showToast: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListState(isRefresh = true, code = code, msg = message, shouldCheckNetwork = showToast)
                    )
                }

                override fun onSuccess(response: String) {
                    val result: BaseListViewModel.ModelBaseList4TimeString<BookListItem> = GsonHolder.loose.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ModelBaseList4TimeString<BookListItem>>() {}.type
                    )
                    // A null timestamp falls back to "0", so the next readMoreSearch sends the
                    // same value as a fresh search.
                    timestampSearch = result.timestamp ?: "0"
                    result.list.forEach { item ->
                        item.isChecked = mangaIds.contains(item.mangaId)
                    }
                    data.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = true,
                            loadMode = if (result.nextPage) 1 else 0,
                            data = result.list
                        )
                    )
                }
            }
            request.execute()
        }
    }

    /**
     * Only the timestamp is kept between calls, so the caller must pass the same keyword as the
     * preceding search for this page to follow it.
     */
    fun readMoreSearch(keyword: String) {
        ApiRequest("api/new/booklist/book/search").let { request ->
            request.addParam("name", keyword)
            request.addParam("timestamp", timestampSearch)
            request.callback = object : HttpClient.ApiCallback() {
                override fun onFailure(code: Int, message: String, showToast: Boolean) {
                    // Unlike readMoreFavorite, this failure state sets no loadMode.
                    data.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = false,
                            code = code,
                            msg = message,
                            shouldCheckNetwork = showToast
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val result: BaseListViewModel.ModelBaseList4TimeString<BookListItem> = GsonHolder.loose.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ModelBaseList4TimeString<BookListItem>>() {}.type
                    )
                    timestampSearch = result.timestamp ?: "0"
                    result.list.forEach { item ->
                        item.isChecked = mangaIds.contains(item.mangaId)
                    }
                    data.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = false,
                            loadMode = if (result.nextPage) 1 else 0,
                            data = result.list
                        )
                    )
                }
            }
            request.execute()
        }
    }
}

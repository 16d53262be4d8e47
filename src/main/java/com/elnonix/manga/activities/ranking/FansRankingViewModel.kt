/*
 * Fetches a fan ranking for one manga from "api/new/rewards/fans/list" in pages, using a timestamp
 * value as the paging cursor. loadData resets the cursor to 0, requests the first page and
 * publishes the page's user and book along with the list. loadMore sends the cursor saved by the
 * last successful response and publishes only the list, marked as not the first page. Both paths
 * report failures as a ListData that carries the error code, the message and the net-error flag,
 * and they use postValue, which may be called from any thread.
 */
package com.elnonix.manga.activities.ranking

import androidx.lifecycle.MutableLiveData
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import app.manga.common.model.FansRankingBook
import app.manga.common.model.FansRankingItem
import app.manga.common.model.FansRankingPage
import app.manga.common.model.FansRankingUser
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class FansRankingViewModel : BaseListViewModel<FansRankingItem>() {
    /**
     * Only loadData's success path sets this; loadMore leaves it unchanged.
     */
    val user = MutableLiveData<FansRankingUser>()
    val book = MutableLiveData<FansRankingBook>()

    fun loadData(mangaId: String, httpTag: String) {
        // Resets the shared cursor so the first request starts from the beginning rather than
        // after the last page loaded by loadMore.
        timestamp = 0
        ApiRequest("api/new/rewards/fans/list").apply {
            this.httpTag = httpTag
            addParam("mangaId", mangaId)
            addParam("timestamp", timestamp)
            callback = object : ApiClient.ApiCallback() {
                override fun onError(errorCode: Int, msg: String, isNetError: Boolean) {
                    // On failure only the list stream is updated; user and book keep their
                    // previous values.
                    data.postValue(
                        BaseListViewModel.ListData(
                            errorCode = errorCode,
                            errorMsg = msg,
                            isNetError = isNetError
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val page: FansRankingPage = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<FansRankingPage>() {}.type
                    )
                    // Stores the server's cursor so the next loadMore continues after this page.
                    timestamp = page.timestamp
                    user.postValue(page.user)
                    book.postValue(page.book)
                    // loadMode is 1 when the page reports more data and 0 otherwise. A null list
                    // becomes an empty one, so observers always receive a list.
                    data.postValue(
                        BaseListViewModel.ListData(
                            loadMode = if (page.hasMore) 1 else 0,
                            data = page.list ?: arrayListOf()
                        )
                    )
                }

            }
        }.call()
    }

    /**
     * Does not reset timestamp, so it depends on a previous successful response to advance the
     * cursor; after a failure it resends the same cursor.
     */
    fun loadMore(mangaId: String, httpTag: String) {
        ApiRequest("api/new/rewards/fans/list").apply {
            this.httpTag = httpTag
            addParam("mangaId", mangaId)
            addParam("timestamp", timestamp)
            callback = object : ApiClient.ApiCallback() {
                override fun onError(errorCode: Int, msg: String, isNetError: Boolean) {
                    // isFirstPage = false tells the observer this is a load-more failure rather
                    // than a failed first load.
                    data.postValue(
                        BaseListViewModel.ListData(
                            isFirstPage = false,
                            errorCode = errorCode,
                            errorMsg = msg,
                            isNetError = isNetError
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val page: FansRankingPage = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<FansRankingPage>() {}.type
                    )
                    timestamp = page.timestamp
                    data.postValue(
                        BaseListViewModel.ListData(
                            isFirstPage = false,
                            loadMode = if (page.hasMore) 1 else 0,
                            data = page.list ?: arrayListOf()
                        )
                    )
                }
            }
        }.call()
    }
}

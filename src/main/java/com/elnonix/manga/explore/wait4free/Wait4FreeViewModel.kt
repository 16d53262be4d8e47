/*
 * Loads the wait-for-free screen: a header of popular ranks and up to six selected picks, plus a
 * paged list of titles, and posts them through two LiveData streams. getData asks the server for a
 * page. On a first page with classification, it builds the header through setData, which also
 * refills rankIds and displayedIds. The same first page of the list is then filtered against those
 * ids and shownIds, so a title does not repeat across sections. The paging cursor and hasMore are
 * shared with loadMoreCategory, while selected picks are cached in the local wait-free table and
 * the server's selectedUpdateTime in preferences.
 */
package com.elnonix.manga.explore.wait4free

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.explore.featured.ModelRecentComicsInfo
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.WaitFreePreferences
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class Wait4FreeViewModel : BaseListViewModel() {

    /**
     * Ids kept out of the ranks, the selected picks and the first list page; this class only reads
     * it and never adds to or clears it.
     */
    val shownIds = arrayListOf<String>()

    /**
     * Ids of the selected picks that setData chose; cleared on each setData and used to filter the
     * first list page.
     */
    val displayedIds = arrayListOf<String>()

    /**
     * Ids left in the trimmed rank lists by setData; cleared on each setData.
     */
    val rankIds = arrayListOf<String>()

    /**
     * Posted only after a successful first page requested with isPopularClassification.
     */
    val headerLiveData = MutableLiveData<ModelHeader>()

    /** The pages of the list, each with the tab (sort) it was asked for. */
    val listLiveData = MutableLiveData<ListResult>()

    /** The paging cursor: the server's timestamp of the last page. */
    private var timestamp = 0L

    /** Whether the server has a further page. */
    var hasMore = false

    /**
     * Holds only getData's request, so only a first page of getData can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Builds the header and refills rankIds and displayedIds as it goes. It must run before the
     * first page's list is filtered, since that filter reads both lists. It queries the local
     * wait-free table, so it runs on the caller's IO coroutine.
     */
    private suspend fun setData(model: ModelWait4free): ModelHeader {
        rankIds.clear()
        displayedIds.clear()
        val header = ModelHeader()
        val ranks = model.popularClassification
        if (!ranks.isNullOrEmpty()) {
            ranks.forEach { rank ->
                var list = rank.list?.filter { it.mangaId !in shownIds }
                // Keeps three titles per rank, preferring unseen ones. With 5 titles and 1 shown,
                // it takes 3 of the 4 unseen. With 5 titles and 3 shown, only 2 remain, so it
                // takes the first 3 of the whole list, shown ones included. A rank of 2 titles is
                // kept whole.
                list = when {
                    (list?.size ?: 0) >= 3 -> {
                        list?.take(3)?.toMutableList()
                    }

                    (rank.list?.size ?: 0) < 3 -> {
                        rank.list
                    }

                    else -> {
                        rank.list?.take(3)?.toMutableList()
                    }
                }
                rank.list = list
                rankIds.addAll(rank.list?.map { it.mangaId } ?: arrayListOf())
            }
            // These are the same rank objects whose list fields were just cut to three.
            header.rank = model.popularClassification
        }
        when {
            model.selected.isNullOrEmpty() -> {
                // With no picks in the response, up to six come from the saved rows, excluding
                // shown and ranked titles.
                val local = AppDatabase.instance.waitFreeDao().querySaved()
                val listLocal = local.filter {
                    it.mangaId !in shownIds
                }.filter {
                    it.mangaId !in rankIds
                }.toMutableList()
                if (listLocal.size >= 6) {
                    val result = listLocal.shuffled().take(6).run {
                        displayedIds.addAll(this.map { it.mangaId })
                        this
                    }
                    header.selected = result.toMutableList()
                } else {
                    // With too few saved rows, it pads with every other row that is not shown or
                    // ranked, in random order. If still under six, it adds any remaining row.
                    // Membership uses WaitFreeInfo equality, and the result can stay under six if
                    // the table is small.
                    listLocal.addAll(
                        AppDatabase.instance.waitFreeDao().queryAll().filter {
                            it.mangaId !in shownIds
                        }.filter {
                            it.mangaId !in rankIds
                        }.shuffled().filter {
                            it !in listLocal
                        }
                    )
                    if (listLocal.size < 6) {
                        listLocal.addAll(AppDatabase.instance.waitFreeDao().queryAll().shuffled().filter {
                            it !in listLocal
                        })
                    }
                    val result = listLocal.take(6).run {
                        displayedIds.addAll(this.map { it.mangaId })
                        this
                    }
                    header.selected = result.toMutableList()
                }
            }

            (model.selected?.size ?: 0) <= 6 -> {
                // Zeroing the stored time makes the next request send 0. No ids go into
                // displayedIds in this branch, so the first list page is not filtered against
                // these picks.
                WaitFreePreferences.selectedUpdateTime = 0L
                header.selected = model.selected
            }

            else -> {
                var listSelected = model.selected?.filter {
                    it.mangaId !in shownIds
                }?.filter {
                    it.mangaId !in rankIds
                }?.toMutableList() ?: arrayListOf()
                // For example, with 10 picks: if 3 survive the filters, the 7 others are appended
                // shuffled, and take(6) gives the 3 survivors first. If 8 survive, all 10 are
                // stored and the 8 are shuffled. If exactly 6 survive, neither branch runs and the
                // stored time is zeroed.
                if (listSelected.size < 6) {
                    listSelected.addAll(model.selected?.filter {
                        it !in listSelected
                    }?.shuffled() ?: arrayListOf())
                } else if (listSelected.size > 6) {
                    // This table was emptied by getData just before setData; a later response with
                    // no picks draws from it.
                    AppDatabase.instance.waitFreeDao().insert(model.selected ?: arrayListOf())
                    listSelected = listSelected.shuffled().toMutableList()
                }
                if (listSelected.size <= 6) {
                    WaitFreePreferences.selectedUpdateTime = 0L
                }
                val result = listSelected.take(6).run {
                    displayedIds.addAll(this.map { it.mangaId })
                    this
                }
                header.selected = result.toMutableList()
            }
        }
        return header
    }

    fun getData(sort: Int, isPopularClassification: Boolean, isFirst: Boolean) {
        if (isFirst) {
            // Restarting the cursor at 0 asks the server for its first page.
            loadJob?.cancel()
            timestamp = 0L
        }
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // The list of group ids is always sent empty.
            val groups = arrayListOf<String>()
            APIBuilder("api/new/wait/list").apply {
                this.params.run {
                    put("sort", sort)
                    // Sends the update time saved from an earlier response, or 0 after setData
                    // zeroed it.
                    put("selectedUpdateTime", WaitFreePreferences.selectedUpdateTime)
                    put("isPopularClassification", isPopularClassification)
                    put("timestamp", timestamp)
                    put("groupIds", groups)
                }
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, isSensitiveTip: Boolean) {
                        // Carries the requested tab and first-page flag, so the observer can tell
                        // which request failed.
                        listLiveData.postValue(ListResult(tab = sort, isRefresh = isFirst, code = code, msg = msg))
                    }

                    override suspend fun success(response: String) {
                        val model = response.fromJson<ModelWait4free>()
                        if (model.code == 1000) {
                            // Stores the new update time and empties the cached picks only when
                            // the response brings picks; setData may then refill the table.
                            if (isFirst && isPopularClassification) {
                                if (!model.selected.isNullOrEmpty()) {
                                    WaitFreePreferences.selectedUpdateTime = model.selectedUpdateTime
                                    val daoWait4Free = AppDatabase.instance.waitFreeDao()
                                    daoWait4Free.deleteAll()
                                }
                                val header = setData(model)
                                headerLiveData.postValue(header)
                            }
                            // Only the first page is filtered, because setData has just refilled
                            // rankIds and displayedIds. Later pages are posted as sent.
                            if (isFirst) {
                                val list = model.allWait?.filter {
                                    it.mangaId !in shownIds
                                }?.filter { it.mangaId !in rankIds }?.filter {
                                    it.mangaId !in displayedIds
                                }?.toMutableList() ?: arrayListOf()
                                listLiveData.postValue(
                                    ListResult(
                                        tab = sort,
                                        isRefresh = true,
                                        list = list,
                                    )
                                )
                            } else {
                                listLiveData.postValue(
                                    ListResult(
                                        tab = sort,
                                        isRefresh = false,
                                        list = model.allWait ?: arrayListOf()
                                    )
                                )
                            }
                            // The cursor and hasMore change only on code 1000; a failed request
                            // leaves them for a retry.
                            timestamp = model.timestamp
                            hasMore = model.nextPage
                        } else {
                            // A non-1000 response goes through the same failure path, with a local
                            // message when the server sends none.
                            failure(
                                code = model.code,
                                msg = model.msg
                                    ?: BaseApp.inst()
                                        .getString(R.string.comics_update_error_toast),
                                isSensitiveTip = false
                            )
                        }
                    }
                }
                post()
            }
        }
    }

    fun loadMoreCategory(title: String, isFirst: Boolean) {
        // This request does not replace loadJob, so a concurrent getData(isFirst = true) will not
        // cancel it. It shares the same timestamp cursor and the same data stream.
        // A first page starts again from the first cursor.
        if (isFirst) timestamp = 0L
        viewModelScope.launch(Dispatchers.IO) {
            val groups = arrayListOf<String>()
            APIBuilder("api/new/wait/popularClassification/more").apply {
                this.params.run {
                    put("timestamp", timestamp)
                    put("title", title)
                    put("groupIds", groups)
                }
                listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, isSensitiveTip: Boolean) {
                        listLiveData.postValue(ListResult(isRefresh = isFirst, code = code, msg = msg))
                    }

                    override suspend fun success(response: String) {
                        // Posted without a code check and with the default tab 0, which matches
                        // none of the tab constants.
                        val model = response.fromJson<ModelBaseList<ModelWait4freeItem>>()
                        timestamp = model.timestamp
                        hasMore = model.nextPage
                        listLiveData.postValue(ListResult(isRefresh = isFirst, list = model.list))
                    }
                }
                post()
            }
        }
    }

    /**
     * Fetches chapter and image fields for the given ids and writes them into the favorites table
     * by mangaId. Nothing is posted to LiveData.
     */
    fun loadBookInfo(mangaIds: List<String>?) {
        viewModelScope.launch(Dispatchers.IO) {
            val groups = arrayListOf<String>()
            APIBuilder("api/new/find/discover/bookInfos").apply {
                this.params.run {
                    // With null ids, the parameter is left out of the request.
                    mangaIds?.let { put("mangaIds", it) }
                    put(
                        "field",
                        listOf(
                            "lastPlusCpNameInfo", "state", "stateDetail",
                            "lastPlusChapterCount", "img", "pics"
                        )
                    )
                    put("groupIds", groups)
                }
                listener = object : HttpRequest.ResponseListener() {
                    // A failure leaves the favorites table unchanged.
                    override suspend fun failure(code: Int, msg: String, isSensitiveTip: Boolean) {
                    }

                    override suspend fun success(response: String) {
                        val model = response.fromJson<ModelBaseList<ModelRecentComicsInfo>>()
                        // Replaces a missing chapter name or image with an empty string.
                        model.list.forEach {
                            AppDatabase.instance.favoriteComicsDao()
                                .updateInfo(
                                    it.mangaId,
                                    it.lastPlusCpNameInfo ?: "",
                                    it.lastPlusChapterCount,
                                    it.img ?: ""
                                )
                        }
                    }
                }
                post()
            }
        }
    }

    /**
     * One page of the list: the [tab] (sort) it was asked for, [isRefresh] for a first page, and
     * the items, or the error's [code] and [msg].
     */
    class ListResult(
        val tab: Int = 0,
        val isRefresh: Boolean = true,
        val code: Int = 1000,
        val msg: String = "",
        val list: List<ModelWait4freeItem> = emptyList()
    ) {
        /**
         * Code defaults to 1000, so a result built without a code counts as a success.
         */
        val isSuccess: Boolean
            get() = code == 1000
    }

    companion object {
        /** The sorts of the list (the tab menu): since the last visit, upcoming chapters, recently updated. */
        const val WAIT4FREE_TAB_DAYS_TRENDING = 1
        const val WAIT4FREE_TAB_NEXT_TRENDING = 2
        const val WAIT4FREE_TAB_RECENTLY_UPDATED = 3
    }

    /**
     * The header that setData builds and headerLiveData carries: trimmed ranks and up to six
     * picks.
     */
    @JsonClass(generateAdapter = true)
    data class ModelHeader(
        var rank: List<ModelRank>? = null,
        var selected: List<WaitFreeInfo>? = null
    )

    /**
     * One wait/list response: timestamp and nextPage drive paging, and selectedUpdateTime is
     * stored when picks come back.
     */
    @JsonClass(generateAdapter = true)
    data class ModelWait4free(
        var popularClassification: List<ModelRank>? = null,
        var selected: List<WaitFreeInfo>? = null,
        var allWait: List<ModelWait4freeItem>? = null,
        var nextPage: Boolean = false,
        var timestamp: Long = 0,
        var selectedUpdateTime: Long = 0
    ) : APIModel()

    /**
     * One rank; setData overwrites its list with at most three titles.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRank(
        var title: String? = "",
        var list: List<WaitFreeInfo>? = null
    ) : BaseModel()

    /**
     * One list title; its nullable mangaId is what every id filter compares.
     */
    @JsonClass(generateAdapter = true)
    data class ModelWait4freeItem(
        var mangaId: String?,
        var name: String? = "",
        var cover: String? = "",
        var img: String? = "",
        var description: String? = "",
        var category: List<String>? = null
    ) : BaseModel()
}

/*
 * Loads the novel explore home screen in stages and publishes the results through two LiveData
 * streams. loadData fetches the first page of sections along with the full list of sort types and
 * a timestamp. Each later loadMore call asks for the next one or two sort types with that
 * timestamp. Once every type is counted, loadMore switches to paging the update list through
 * loadUpdate. Replies pass through parseData or parseUpdateData, which flatten them into
 * renderable rows, and failures post a ListState carrying the code and message. loadData must run
 * first, because it fills the sortTypes and loadedTypesCount that loadMore reads.
 */
package com.elnonix.manga.explore.novel

import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.libbase.getAppContext
import ua.GsonHolder
import androidx.lifecycle.ViewModel
import ma.ApiCallback
import ma.ApiRequest
import app.manga.core.model.novel.CommonItem
import app.manga.core.model.novel.ExploreSection
import app.manga.core.model.novel.FeedResponse
import com.elnonix.manga.R
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class NovelExploreViewModel : ViewModel() {
    /**
     * How many entries of sortTypes count as fetched; loadMore compares it with sortTypes.size to
     * choose between another section page and the update list.
     */
    private var loadedTypesCount = 0
    /**
     * Paging cursor for the update list; 0 means its first page, which is the only one that gets a
     * header row, and loadData resets it to 0.
     */
    private var updateTimestamp = 0L
    /**
     * Sort types announced by the first home reply, in the order loadMore requests them.
     */
    private var sortTypes = arrayListOf<Int>()
    /**
     * Timestamp string from the latest home reply, sent back with every loadMore request and
     * defaulting to "0" when the reply has none.
     */
    private var timestampStr = "0"
    private val channelId = 10L
    /**
     * Section pages; the first ListState argument is true for loadData results and failures, false
     * for loadMore ones.
     */
    val data = MutableLiveData<BaseListViewModel.ListState<ExploreSection>>()
    /**
     * Update-list pages produced only by loadUpdate.
     */
    val updateData = MutableLiveData<BaseListViewModel.ListState<CommonItem>>()

    /**
     * Requests one page of updates after updateTimestamp; it is reached only from loadMore once
     * every sort type is counted.
     */
    private fun loadUpdate() {
        val request = ApiRequest("api/novel/find/last/updated")
        request.setTag(toString())
        request.addParam("timestamp", updateTimestamp)
        request.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                updateData.postValue(
                    BaseListViewModel.ListState(false, code = code, msg = msg, shouldCheckNetwork = showToast)
                )
            }

            override fun onSuccess(response: String) {
                val result =
                    GsonHolder.gson.fromJson<BaseListViewModel.ModelList<CommonItem>>(
                        response,
                        UpdateTypeToken().type
                    )
                // Uses the cursor from before this reply, so the header row is added only when
                // this is the first page.
                val list = parseUpdateData(updateTimestamp, result.list ?: mutableListOf())
                // Computed before updateTimestamp is overwritten on the next line; swapping the
                // two lines would mark every page as a later one.
                val isFirst = (updateTimestamp == 0L)
                // The reply's timestamp becomes the cursor for the next loadUpdate call.
                updateTimestamp = result.timestamp
                // The second argument is 1 when the server reports a next page, else 0.
                updateData.postValue(
                    BaseListViewModel.ListState(isFirst, if (result.nextPage) 1 else 0, data = list)
                )
            }
        }
        request.post()
    }

    /**
     * Tags every item as type 99001 and, on the first page only, puts a type 99 header before item
     * 0; an empty list gets no header. Example: 3 items at timestamp 0 give 4 rows, at any other
     * timestamp 3.
     */
    private fun parseUpdateData(
        timestamp: Long,
        result: MutableList<CommonItem>
    ): MutableList<CommonItem> {
        val updateResult = mutableListOf<CommonItem>()
        result.forEachIndexed { index, item ->
            item.type = 99001
            // The first page starts with a header item
            if (index == 0 && timestamp == 0L) {
                updateResult.add(
                    CommonItem(
                        name = getAppContext().getString(R.string.browsing_history),
                        cover = null,
                        type = 99
                    )
                )
            }
            updateResult.add(item)
        }
        return updateResult
    }

    /**
     * Fetches the first home page with typeNum 4 and a zero timestamp, then rebuilds all paging
     * state from the reply.
     */
    fun loadData() {
        val request = ApiRequest("api/novel/find/home")
        request.setTag(toString())
        request.addParam("channelId", channelId)
        request.addParam("timestamp", "0")
        request.addParam("typeNum", 4)
        request.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                data.postValue(
                    BaseListViewModel.ListState(true, code = code, msg = msg, shouldCheckNetwork = showToast)
                )
            }

            override fun onSuccess(response: String) {
                val result =
                    GsonHolder.gson.fromJson<FeedResponse>(response, FeedTypeToken().type)
                // A fresh home load restarts the update list from its first page.
                updateTimestamp = 0L
                timestampStr = result.timestamp ?: "0"
                sortTypes.clear()
                sortTypes.addAll(result.type ?: listOf())
                val sections = result.data ?: listOf()
                // Counts the raw sections before parseData drops empty ones, so loadMore starts at
                // the sort type after them. Example: 7 sort types and 4 sections leave indices 4
                // and 5 for the next call.
                loadedTypesCount = sections.size
                val list = parseData(sections)
                data.postValue(BaseListViewModel.ListState(true, 1, data = list))
            }
        }
        request.post()
    }

    fun loadMore() {
        // Sections are requested two sort types at a time, then the update list follows
        if (loadedTypesCount < sortTypes.size) {
            // Example: with 7 sort types and 4 counted, this sends indices 4 and 5; with 6
            // counted, only index 6 is left, so a single type goes out.
            val types = arrayListOf<Int>()
            types.add(sortTypes[loadedTypesCount])
            if (loadedTypesCount + 1 < sortTypes.size) {
                types.add(sortTypes[loadedTypesCount + 1])
            }
            val request = ApiRequest("api/novel/find/home")
            request.setTag(toString())
            request.addParam("channelId", channelId)
            request.addParam("timestamp", timestampStr)
            request.addParam("types", types)
            request.addParam("typeNum", 0)
            request.callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListState(false, code = code, msg = msg, shouldCheckNetwork = showToast)
                    )
                }

                override fun onSuccess(response: String) {
                    val result =
                        GsonHolder.gson.fromJson<FeedResponse>(
                            response,
                            LoadMoreTypeToken().type
                        )
                    timestampStr = result.timestamp ?: "0"
                    val list = result.data ?: listOf()
                    // Advances by the number of sections returned, or by one when none come back,
                    // so an empty reply still moves toward loadUpdate. Example: 2 types sent and 2
                    // sections back adds 2.
                    loadedTypesCount += if (list.isEmpty()) 1 else list.size
                    val newList = parseData(list)
                    data.postValue(
                        BaseListViewModel.ListState(
                            false,
                            1,
                            data = newList
                        )
                    )
                }
            }
            request.post()
        } else {
            // Every sort type is counted, so this and further calls page the update list instead.
            loadUpdate()
        }
    }

    /**
     * Drops sections whose data is null or empty. A type 2 section with 3 novels is followed by
     * three 2001 rows. Types 4 and 5 skip novel 0, so 3 novels add two 4001 or 5001 rows. Each
     * row's novel gets its index as rank.
     */
    private fun parseData(list: List<ExploreSection>): MutableList<ExploreSection> {
        val result = mutableListOf<ExploreSection>()
        list.forEach {
            if (!it.data.isNullOrEmpty()) {
                result.add(it)
                // Novels of these section types are also added as single-item rows
                when (it.type) {
                    // Each extra row is a new one-novel section, and the parent section itself
                    // stays in the result ahead of them.
                    2 -> it.data?.let { novels ->
                        for (i in 0..novels.size - 1) {
                            novels[i].rank = i
                            result.add(
                                ExploreSection(
                                    2001,
                                    data = arrayListOf(novels[i])
                                )
                            )
                        }
                    }
                    4 -> it.data?.let { novels ->
                        for (i in 0..novels.size - 1) {
                            // Novel 0 stays only inside the parent section and keeps whatever rank
                            // it already had.
                            if (i > 0) {
                                novels[i].rank = i
                                result.add(
                                    ExploreSection(
                                        4001,
                                        data = arrayListOf(novels[i])
                                    )
                                )
                            }
                        }
                    }
                    5 -> it.data?.let { novels ->
                        for (i in 0..novels.size - 1) {
                            if (i > 0) {
                                novels[i].rank = i
                                result.add(
                                    ExploreSection(
                                        5001,
                                        data = arrayListOf(novels[i])
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        return result
    }
}

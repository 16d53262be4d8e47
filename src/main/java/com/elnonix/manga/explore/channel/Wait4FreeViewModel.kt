/*
 * Loads the wait-for-free listing and posts results through the inherited data LiveData, plus a
 * header of rank lists and up to six selected titles through headerData. getData and
 * loadMoreCategory each launch an IO coroutine that builds a request, attaches a listener and
 * executes it; the listener parses the reply and posts a ListResult or an error. Both share the
 * timestamp paging cursor: a first-page getData resets it to 0 and handled replies replace it. On
 * a first popular-classification load, setData builds the header before the first page is posted,
 * so rankedIds and loadedIds can strip header titles from that page.
 */
package com.elnonix.manga.explore.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import unnamed.BaseModel
import jsonutil.JsonUtil
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pref.WaitFreeSettings

class Wait4FreeViewModel : BaseListViewModel<Wait4FreeViewModel.ModelWait4freeItem>() {
    val headerData = MutableLiveData<ModelHeader>()

    /**
     * Holds the latest launched load; a first-page getData cancels it before starting over.
     */
    var job: Job? = null
    fun getData(sort: Int, isPopularClassification: Boolean, isFirst: Boolean) {
        if (isFirst) {
            job?.cancel()
            // A first page sends 0 as the cursor; later pages send the value saved from the
            // previous reply.
            timestamp = 0L
        }
        job = viewModelScope.launch(Dispatchers.IO) {

            val builder = APIBuilder("api/new/wait/list")
            builder.put("sort", sort)
            // Sends back the saved update time; setData sets it to 0 when the selected list ends
            // up with six or fewer items.
            builder.put("selectedUpdateTime", WaitFreeSettings.selectedUpdateTime)
            builder.put("isPopularClassification", isPopularClassification)
            builder.put("timestamp", timestamp)
            builder.put("groupIds", arrayListOf("0"))
            builder.listener = object : HttpRequest.ResponseListener() {

                override suspend fun success(response: String) {
                    val wait4Free = JsonUtil.fromJson<ModelWait4free>(response)
                    // Only code 1000 is treated as data; any other code is routed to failure with
                    // the server message, or a string resource when that is null.
                    if (wait4Free.code() == 1000) {
                        if (isFirst && isPopularClassification) {
                            wait4Free.selected?.apply {
                                if (isNotEmpty()) {
                                    WaitFreeSettings.selectedUpdateTime =
                                        wait4Free.selectedUpdateTime
                                    // The cache is cleared before setData runs, so the insert in
                                    // setData refills it with this reply's selected items only.
                                    AppDatabase.getInstance().waitFreeDao().clearAll()
                                }
                            }
                            // setData must run before the list below is built, because it rebuilds
                            // rankedIds and loadedIds used by the first-page filter.
                            headerData.postValue(setData(wait4Free))
                        }
                        if (isFirst) {
                            // The first page drops every item whose mangaId is in the excluded,
                            // ranked or loaded lists; a null allWait gives an empty list, and
                            // loadMoreStatus is 1 only when nextPage is true.
                            data.postValue(
                                BaseListViewModel.ListResult(
                                    loadMoreStatus = if (wait4Free.nextPage) 1 else 0,
                                    isRefresh = true,
                                    data = wait4Free.allWait?.filter { !excludedIds.contains(it.mangaId) }?.filter { !rankedIds.contains(it.mangaId) }?.filter { !loadedIds.contains(it.mangaId) }?.toMutableList()
                                        ?: ArrayList()
                                )
                            )
                        } else {
                            // Later pages are posted unfiltered, so header titles can appear again
                            // here.
                            data.postValue(
                                BaseListViewModel.ListResult(
                                    loadMoreStatus = if (wait4Free.nextPage) 1 else 0,
                                    isRefresh = false,
                                    data = wait4Free.allWait ?: ArrayList()
                                )
                            )
                        }
                        timestamp = wait4Free.timestamp
                    } else {
                        failure(
                            wait4Free.code(),
                            wait4Free.message() ?: BaseApp.instance.getString(2131952594),
                            false
                        )
                    }
                }

                // Also called for non-1000 codes, with isNetwork false, so both paths post the
                // same error shape.
                override suspend fun failure(code: Int, msg: String?, isNetwork: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListResult(
                            errorMsg = msg,
                            errorCode = code,
                            shouldCheckNetwork = isNetwork
                        )
                    )
                }
            }
            builder.execute()
        }
    }

    /**
     * ID lists checked when filtering; rankedIds and loadedIds are cleared and rebuilt by each
     * setData call.
     */
    private val excludedIds = ArrayList<String>()
    private val rankedIds = ArrayList<String>()
    private val loadedIds = ArrayList<String>()

    /**
     * Trims each rank list to at most three items, then picks up to six selected items either from
     * the server or from the local cache. For a rank of five items with three excluded, only two
     * survive the filter, so the first three of the unfiltered list are kept instead; a rank of
     * two items is kept as it is.
     */
    private suspend fun setData(wait4free: ModelWait4free): ModelHeader {
        rankedIds.clear()
        loadedIds.clear()
        val modelHeader = ModelHeader()
        if (!wait4free.popularClassification.isNullOrEmpty()) {
            wait4free.popularClassification?.forEach { rank ->
                rank.list = rank.list?.filterNot {
                    excludedIds.contains(it.mangaId)
                }?.let { filtered ->
                    if (filtered.size >= 3) {
                        filtered.take(3).toMutableList()
                    } else {
                        if ((rank.list?.size ?: 0) < 3) {
                            rank.list
                        } else {
                            rank.list?.take(3)?.toMutableList()
                        }
                    }
                }
                // Records the IDs that survived trimming, so selected picks and the first page can
                // skip them.
                rankedIds.addAll(rank.list?.map { it.mangaId } ?: ArrayList())
            }
            modelHeader.rank = wait4free.popularClassification
        }
        val selectedWait = wait4free.selected
        if (selectedWait.isNullOrEmpty()) {
            // With no server picks, recent reads not excluded or ranked come first; six or more of
            // them yield a random six at once.
            val selected =
                AppDatabase.getInstance().waitFreeDao().getRecentRead().filterNot {
                    excludedIds.contains(it.mangaId)
                }.filterNot {
                    rankedIds.contains(it.mangaId)
                }.toMutableList()
            if (selected.size >= 6) {
                val shown = selected.shuffled().take(6)
                loadedIds.addAll(shown.map { it.mangaId })
                modelHeader.selected = shown.toMutableList()
                return modelHeader
            }
            // Fewer than six recent reads are padded with shuffled recommendations that pass the
            // same filters; if still short, any recommendation is added. For example, two recent
            // reads plus three filtered recommendations give five, and the sixth comes from the
            // unfiltered recommendations.
            val s =
                AppDatabase.getInstance().waitFreeDao().getRecommend().filterNot {
                    excludedIds.contains(it.mangaId)
                }.filterNot {
                    rankedIds.contains(it.mangaId)
                }.shuffled().filterNot {
                    selected.contains(it)
                }
            selected.addAll(s)
            if (selected.size < 6) {
                selected.addAll(
                    AppDatabase.getInstance().waitFreeDao().getRecommend().shuffled()
                        .filterNot { selected.contains(it) })
            }
            loadedIds.addAll(selected.take(6).map { it.mangaId })
            modelHeader.selected = selected.take(6).toMutableList()
        } else {
            // Six or fewer server picks are used unfiltered, and the saved update time is reset to
            // 0.
            if (selectedWait.size <= 6) {
                WaitFreeSettings.selectedUpdateTime = 0L
                loadedIds.addAll(selectedWait.map { it.mangaId })
                modelHeader.selected = selectedWait
                return modelHeader
            }
            // For more than six picks, excluded and ranked titles are dropped first. With ten
            // distinct picks of which two are ranked, eight remain, so all ten are stored in the
            // cache and six are taken after shuffling. With five ranked, five remain, and the
            // other five are appended shuffled so the first five filtered picks plus one are
            // shown.
            var selected =
                selectedWait.filterNot { excludedIds.contains(it.mangaId) }.filterNot {
                    rankedIds.contains(it.mangaId)
                }.toMutableList()
            if (selected.size < 6) {
                val s = selectedWait.filterNot { selected.contains(it) }.shuffled()
                selected.addAll(s)
            } else if (selected.size > 6) {
                AppDatabase.getInstance().waitFreeDao().insert(selectedWait)
                selected = selected.shuffled().toMutableList()
            }
            // Only when exactly six picks passed the filter does the list stay at six, which
            // resets the update time.
            if (selected.size <= 6) {
                WaitFreeSettings.selectedUpdateTime = 0L
            }
            loadedIds.addAll(selected.take(6).map { it.mangaId })
            modelHeader.selected = selected.take(6).toMutableList()
        }
        return modelHeader
    }

    /**
     * Sends the shared cursor as it stands and replaces it with the reply's value; isFirst only
     * decides whether the posted result is a refresh.
     */
    fun loadMoreCategory(title: String, isFirst: Boolean) {
        job = viewModelScope.launch(Dispatchers.IO) {

            val builder = APIBuilder("api/new/wait/popularClassification/more")
            builder.put("timestamp", timestamp)
            builder.put("title", title)
            builder.put("groupIds", arrayListOf("0"))
            builder.listener = object : HttpRequest.ResponseListener() {

                override suspend fun success(response: String) {
                    val categoryResult =
                        JsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelWait4freeItem>>(response)
                    timestamp = categoryResult.timestamp
                    data.postValue(
                        BaseListViewModel.ListResult(
                            loadMoreStatus = if (categoryResult.nextPage) 1 else 0,
                            isRefresh = isFirst,
                            data = categoryResult.list
                        )
                    )
                }

                override suspend fun failure(code: Int, msg: String?, isNetwork: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListResult(
                            errorMsg = msg,
                            errorCode = code,
                            shouldCheckNetwork = isNetwork
                        )
                    )
                }
            }
            builder.execute()
        }
    }

    /**
     * Reply of the wait list request; fields missing from the JSON keep these defaults.
     */
    @JsonClass(generateAdapter = true)
    data class ModelWait4free(
        var popularClassification: List<ModelRank>? = null,
        var selected: List<WaitFreeInfo>? = null,
        var allWait: List<ModelWait4freeItem>? = null,
        var nextPage: Boolean = false,
        var timestamp: Long = 0,
        var selectedUpdateTime: Long = 0
    ) :
        APIModel()

    /**
     * Posted to headerData; rank holds the trimmed rank lists and selected holds at most six
     * items.
     */
    @JsonClass(generateAdapter = true)
    data class ModelHeader(
        var rank: List<ModelRank>? = null,
        var selected: List<WaitFreeInfo>? = null
    )

    /**
     * A titled list of wait-free titles; setData cuts list to at most three items.
     */
    @JsonClass(generateAdapter = true)
    data class ModelRank(var title: String? = "", var list: List<WaitFreeInfo>? = null) : BaseModel()

    /**
     * mangaId is the key checked against the excluded, ranked and loaded ID lists.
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

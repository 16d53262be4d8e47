/*
 * Fetches ranking data over HTTP on the IO dispatcher and publishes the results through LiveData
 * with postValue, because the callbacks run off the main thread. refresh loads the first page from
 * the rankingv2 endpoint with a zero timestamp cursor. loadMore sends back the timestamp from the
 * previous response, so it is meant to follow a refresh. Both write the shared cursor, and refresh
 * cancels any pending loadMore before resetting it. loadData is separate: it calls the rankingv3
 * endpoint and posts only to errorState.
 */
package com.elnonix.manga.explore.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelBookBase2
import com.elnonix.manga.model.featured.ModelRank
import com.elnonix.manga.model.featured.ModelRankType
import com.elnonix.manga.model.featured.ModelRanking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.BaseListModel

/**
 * Ranking screen state: the paged ranking goes to listState, and the book list for one ranking
 * goes to errorState (RankingPageAct's list: the books, or the failed request's code).
 */
class RankingViewModel : BaseListViewModel() {

    /**
     * Each field holds the latest request of one kind, so a repeat call or a refresh can cancel
     * it.
     */
    private var refreshJob: Job? = null
    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * Paging cursor: 0 asks for the first page, and after that it holds the timestamp from the
     * last successful response. It is volatile because coroutines on different IO threads write
     * and read it.
     */
    @Volatile
    private var timestamp = 0L

    /**
     * Filled from refresh only while it is null or empty, so later refreshes do not replace tabs
     * that are already shown.
     */
    val rankTypes = MutableLiveData<List<ModelRankType>>()
    val rankingTitle = MutableLiveData<String>()
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<BaseListModel<ModelBookBase2>>()
    val listState = MutableLiveData<BaseListModel<ModelRank>>()

    /**
     * Cancels the previous loadData job before requesting books for this rankingId and typeId.
     * Success and failure both go to errorState and are told apart by code.
     */
    fun loadData(rankingId: Int, typeId: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/find/home/rankingv3").apply {
                params["rankingId"] = rankingId
                params["typeId"] = typeId
                callback = object : ApiResultCode() {
                    override suspend fun failure(code: Int, msg: String, isCache: Boolean) {
                        // The third callback argument is not used here.
                        errorState.postValue(BaseListModel(code = code, errorMsg = msg))
                    }

                    override suspend fun success(response: String) {
                        val result = response.fromJson<ModelBaseNonPagedList<ModelBookBase2>>()
                        // A null msg becomes an empty errorMsg.
                        errorState.postValue(
                            BaseListModel(list = result.list, code = result.code, errorMsg = result.msg ?: "")
                        )
                    }
                }
            }.post()
        }
    }

    fun refresh(type: Int, typeId: String = "") {
        refreshJob?.cancel()
        loadMoreJob?.cancel()
        // Resetting to 0 makes the request below ask for the first page.
        timestamp = 0L
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/find/home/rankingv2").apply {
                params["typeId"] = typeId
                params["type"] = type
                params["timestamp"] = timestamp
                callback = object : ApiResultCode() {
                    override suspend fun failure(code: Int, message: String, isEnded: Boolean) {
                        listState.postValue(
                            BaseListModel(
                                code = code,
                                errorMsg = message,
                                shouldCheckNetWork = isEnded
                            )
                        )
                    }

                    override suspend fun success(response: String) {
                        val result = response.fromJson<ModelRanking>()
                        val list = result.list
                        // The next loadMore reads the cursor stored here. A missing rankType
                        // becomes an empty list, so the check below posts nothing.
                        val rankTypeList = (result.rankType ?: arrayListOf()).apply {
                            timestamp = result.timestamp
                        }
                        val hasMore = result.nextPage
                        // Example: if rankTypes holds null or an empty list, a non-empty
                        // rankTypeList is posted; if it already holds three types, it is kept.
                        if (rankTypeList.isNotEmpty() &&
                            (rankTypes.value?.isNotEmpty() != true)
                        ) {
                            rankTypes.postValue(rankTypeList)
                        }
                        rankingTitle.postValue(result.pic ?: "")
                        // nextPage true gives loadMoreStatus 1 and false gives 0. A null list
                        // becomes an empty one, so a successful response always carries a list.
                        listState.postValue(BaseListModel(loadMoreStatus = if (hasMore) 1 else 0, list = list ?: ArrayList()))
                    }
                }
            }.post()
        }
    }

    /**
     * Continues from the cursor left by the last successful refresh or loadMore. A null typeId is
     * sent as an empty string, the same as refresh's default. Both outcomes set firstPage = false
     * to mark the result as a following page.
     */
    fun loadMore(typeId: String?, type: Int) {
        // This job is tracked so that refresh cancels it before the cursor is reset.
        loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/find/home/rankingv2").apply {
                params["typeId"] = typeId.orEmpty()
                params["type"] = type
                params["timestamp"] = timestamp
                callback = object : ApiResultCode() {
                    override suspend fun failure(code: Int, message: String, isEnded: Boolean) {
                        listState.postValue(
                            BaseListModel(
                                firstPage = false,
                                code = code,
                                errorMsg = message,
                                shouldCheckNetWork = isEnded
                            )
                        )
                    }

                    override suspend fun success(response: String) {
                        val result = response.fromJson<ModelRanking>()
                        val list = result.list
                        // Advances the cursor so the next loadMore asks for the page after this
                        // one.
                        timestamp = result.timestamp
                        val hasMore = result.nextPage
                        listState.postValue(BaseListModel(firstPage = false, loadMoreStatus = if (hasMore) 1 else 0, list = list ?: ArrayList()))
                    }
                }
            }.post()
        }
    }
}

package com.elnonix.manga.explore.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.ModelBookBase2
import com.elnonix.manga.model.featured.ModelRank
import com.elnonix.manga.model.featured.ModelRankType
import com.elnonix.manga.model.featured.ModelRanking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Ranking screen state: the paged ranking goes to listState, and the book list for one ranking
 * goes to bookListState.
 */
class RankingViewModel : BaseListViewModel<ModelRank>() {

    private var refreshJob: Job? = null
    private var loadJob: Job? = null

    val rankTypes = MutableLiveData<List<ModelRankType>>()
    val rankingTitle = MutableLiveData<String>()
    val loadingState = MutableLiveData<Boolean>()
    val bookListState = MutableLiveData<ListState<ModelBookBase2>>()

    fun loadData(rankingId: Int, typeId: Int) {
        // Cancels any earlier request so a late response for an older rankingId/typeId cannot
        // overwrite the newer list.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            apiBuilder(url = "api/new/find/home/rankingv3") {
                put("rankingId", rankingId)
                put("typeId", typeId)
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun onError(code: Int, message: String, isEnded: Boolean) {
                        bookListState.postValue(
                            ListState(
                                code = code, msg = message
                            )
                        )
                    }

                    override suspend fun onSuccess(response: String) {
                        val result = response.fromJson<ModelBaseNonPagedList<ModelBookBase2>>()
                        bookListState.postValue(
                            ListState(
                                list = result.list,
                                code = result.code,
                                msg = result.msg ?: ""
                            )
                        )
                    }
                }
            }.post()
        }
    }

    fun refresh(type: Int) {
        refreshJob?.cancel()
        // A refresh restarts paging from a zero cursor. Each successful page then stores the
        // server's timestamp for the next loadMore.
        timestamp = 0L
        refreshJob = viewModelScope.launch(Dispatchers.Main) {
            apiBuilder(url = "api/new/find/home/rankingv2") {
                put("typeId", "")
                put("type", type)
                put("timestamp", timestamp)
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun onError(code: Int, message: String, isEnded: Boolean) {
                        listState.postValue(
                            ListState(
                                code = code,
                                msg = message,
                                refreshStatus = isEnded
                            )
                        )
                    }

                    override suspend fun onSuccess(response: String) {
                        val result = response.fromJson<ModelRanking>()
                        val list = result.list
                        val rankTypeList = (result.types ?: arrayListOf()).apply {
                            // Store the cursor from this response so the next loadMore continues
                            // after this page.
                            timestamp = result.timestamp
                        }
                        val hasMore = result.hasMore
                        // Rank types are published only while none are held, so later refreshes
                        // keep the existing type list. postValue is asynchronous, so a pending
                        // post is not yet visible in value.
                        if (rankTypeList.isNotEmpty() &&
                            (rankTypes.value?.isNotEmpty() != true)
                        ) {
                            rankTypes.postValue(rankTypeList)
                        }
                        rankingTitle.postValue(result.title ?: "")
                        // A null list becomes an empty list, so observers always receive a
                        // non-null list.
                        listState.postValue(ListState(list = list ?: ArrayList(), hasMore = hasMore ))
                    }
                }
            }.post()
        }
    }

    fun loadMore(typeId: String?, type: Int) {
        // This job is not tracked, so it is not cancelled by refresh, and a page may still be
        // appended after the cursor is reset.
        viewModelScope.launch(Dispatchers.Main) {
            apiBuilder(url = "api/new/find/home/rankingv2") {
                put("typeId", typeId)
                put("type", type)
                put("timestamp", timestamp)
                callback = object : HttpRequest.ResponseCallback() {
                    override suspend fun onError(code: Int, message: String, isEnded: Boolean) {
                        // isRefresh = false marks this as an append failure rather than a refresh
                        // failure.
                        listState.postValue(
                            ListState(
                                isRefresh = false,
                                code = code,
                                msg = message,
                                refreshStatus = isEnded
                            )
                        )
                    }

                    override suspend fun onSuccess(response: String) {
                        val result = response.fromJson<ModelRanking>()
                        val list = result.list
                        timestamp = result.timestamp
                        val hasMore = result.hasMore
                        listState.postValue(ListState(isRefresh = false, list = list ?: ArrayList(), hasMore = hasMore ))
                    }
                }
            }.post()
        }
    }
}

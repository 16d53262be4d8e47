/*
 * Loads ranking pages from one endpoint and publishes them as ListResult values on the inherited
 * data LiveData. It also publishes the filter types, a picture string and a clear signal. Paging
 * uses a timestamp cursor: refresh sends 0 and stores the returned timestamp, and each loadMore
 * sends the stored value and replaces it with the next one. loadData first posts clearData so
 * observers can empty the list, then refreshes. Results from loadMore carry isRefresh = false, so
 * observers can tell a page append from a replacement.
 */
package com.elnonix.manga.activities.ranking

import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import app.shared.core.model.ranking.RankingEntry
import app.shared.core.model.ranking.RankingFilter
import app.shared.core.model.ranking.RankingResponse
import app.shared.core.util.http.ApiHelper
import ma.ApiRequest
import ua.GsonHolder

class RankingViewModel : BaseListViewModel<RankingEntry>() {

    val rankTypes = MutableLiveData<List<RankingFilter>>()
    val pic = MutableLiveData<String>()
    val clearData = MutableLiveData<Boolean>()

    // 刷新
    fun refresh(typeId: String, type: Int, httpTag: String) {
        // Restarts paging from the first page. A loadMore called before any refresh sends whatever
        // timestamp is already stored.
        timestamp = 0
        ApiRequest("api/new/find/home/rankingv2").run {
            tag = httpTag
            putParams("typeId", typeId)
            putParams("type", type)
            putParams("timestamp", timestamp)
            callback = object : ApiHelper.ApiCallback() {

                override fun onSuccess(response: String) {
                    val resultData = GsonHolder.gson.fromJson<RankingResponse>(
                        response,
                        RefreshTypeToken().type
                    )
                    val rankingList = resultData.list
                    val types = resultData.rankTypes
                    timestamp = resultData.timestamp
                    val hasMore = resultData.nextPage
                    // Filter types are published only while none have been set, so later refreshes
                    // leave the filter list unchanged.
                    if (!types.isNullOrEmpty() && rankTypes.value.isNullOrEmpty()) {
                        rankTypes.postValue(types)
                    }
                    pic.postValue(resultData.pic)
                    // A missing list becomes empty, so a successful but empty response still
                    // reaches observers with its hasMore flag.
                    val entryList = rankingList ?: arrayListOf()
                    data.postValue(BaseListViewModel.ListResult(result = hasMore, data = entryList))
                }

                // The throwable flag is passed on as isNetworkError, alongside the server code and
                // message.
                override fun onFailure(code: Int, msg: String, throwable: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListResult(
                            code = code,
                            msg = msg,
                            isNetworkError = throwable
                        )
                    )
                }


            }
            postRequest()
        }
    }

    fun loadMore(typeId: String, type: Int, httpTag: String) {
        ApiRequest("api/new/find/home/rankingv2").run {
            tag = httpTag
            putParams("typeId", typeId)
            putParams("type", type)
            putParams("timestamp", timestamp)
            callback = object : ApiHelper.ApiCallback() {

                override fun onFailure(code: Int, msg: String, throwable: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListResult(
                            isRefresh = false,
                            code = code,
                            msg = msg,
                            isNetworkError = throwable
                        )
                    )
                }

                override fun onSuccess(response: String) {
                    val resultData = GsonHolder.gson.fromJson<RankingResponse>(
                        response,
                        LoadMoreTypeToken().type
                    )
                    val rankingList = resultData.list
                    // The cursor is overwritten only on success, so after a failure the next
                    // loadMore retries with the same timestamp.
                    timestamp = resultData.timestamp
                    val hasMore = resultData.nextPage
                    val entryList = rankingList ?: arrayListOf()
                    data.postValue(
                        BaseListViewModel.ListResult(
                            isRefresh = false,
                            result = hasMore,
                            data = entryList
                        )
                    )
                }

            }
            postRequest()
        }
    }

    fun loadData(typeId: String, type: Int, httpTag: String) {
        // The clear signal is posted before the request is sent; rankTypes and pic are not
        // cleared.
        clearData.postValue(true)
        refresh(typeId, type, httpTag)
    }

}

/*
 * Fetches the Discover ranking list over HTTP and publishes it to observers. getRankingData runs
 * the POST on the IO dispatcher, where the callback does one of two things: it parses the reply
 * into ranking groups and stamps each book with its group's name, or it builds an empty list
 * carrying the error code and message. The resulting list is then posted to rankingData and also
 * returned.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The Discover rankings (api/new/find/discover/ranking/list). rankingData receives exactly one
 * post per getRankingData call, which also returns it.
 */
class FeaturedVMEx : ViewModel() {
    val rankingData = MutableLiveData<BaseListViewModel.ModelBaseNonPagedList<ModelRanking>>()

    suspend fun getRankingData(): BaseListViewModel.ModelBaseNonPagedList<ModelRanking> {
        // Stays an empty list if neither callback assigns it, so the caller still receives a
        // non-null result.
        var data = BaseListViewModel.ModelBaseNonPagedList<ModelRanking>()
        withContext(Dispatchers.IO) {
            HttpApiBuilder("api/new/find/discover/ranking/list").apply {
                callback = object : ApiResultCode() {
                    override suspend fun success(result: String) {
                        // Replaces the default list with the parsed reply; groups whose own list
                        // is null are skipped by the tab-name pass below.
                        data = result.fromJson<BaseListViewModel.ModelBaseNonPagedList<ModelRanking>>()
                        // Every book remembers the name of the ranking it came from
                        data.list.forEach { ranking ->
                            ranking.list?.forEach {
                                it.tabName = ranking.name
                            }
                        }
                    }

                    // On failure the caller gets an empty list whose code and msg hold the error;
                    // shouldCheckNetwork is not used here.
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        data = BaseListViewModel.ModelBaseNonPagedList<ModelRanking>().apply {
                            this.code = code
                            this.msg = msg
                        }
                    }
                }
            }.post()
        }
        // postValue accepts calls from any thread; observers get the same object that is returned
        // to the caller.
        rankingData.postValue(data)
        return data
    }

    @JsonClass(generateAdapter = true)
    data class ModelRanking(
        val name: String = "",
        val type: Int = 0,
        val list: List<ModelBookInfo>?
    )

    /**
     * tabName is excluded from JSON and only filled in by getRankingData after parsing, so books
     * parsed elsewhere keep it empty.
     */
    @JsonClass(generateAdapter = true)
    data class ModelBookInfo(
        val bookId: String = "",
        val cover: String = "",
        val name: String = "",
        val categoryStr: String = "",
        val id: Int = 0,
        val activityId: Int = 0,
        val isReceived: Boolean = false,
        val lastCpNameInfo: String = "",
        val lastChapterCount: Int = 0,
        val stateType: Int = 0,
        val tms: Long = 0,
        @Json(ignore = true)
        var tabName: String = ""
    ) : BaseModel(0)
}

package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BaseModel
import unnamed.ExcludeField
import unnamed.JsonGenerate
import androidx.lifecycle.MutableLiveData
import unnamed.ViewModelCloseables

/**
 * rankingData receives exactly one post per getRankingData call, unless the call succeeds and msg
 * is null.
 */
class FeaturedVMEx : ViewModelCloseables() {
    val rankingData = MutableLiveData<BaseListViewModel.ModelBaseNonPagedList<ModelRanking>>()

    suspend fun getRankingData() {
        withContext(Dispatchers.IO) {
            val model = HttpRequest("api/new/find/discover/ranking/list")
                .postSynchronize()
            // A failed call still posts a list carrying only code and msg, so observers can tell a
            // failure from no data.
            if (model.code != 1000) {
                val data = BaseListViewModel.ModelBaseNonPagedList<ModelRanking>()
                    .apply {
                        code = model.code
                        msg = model.msg
                    }
                rankingData.postValue(data)
            } else {
                // On success msg holds the JSON body. A null msg posts nothing.
                model.msg?.let { msg ->
                    val data = msg.fromJson<BaseListViewModel.ModelBaseNonPagedList<ModelRanking>>()
                    // Every book remembers the name of the ranking it came from
                    data.list.forEach { ranking ->
                        ranking.list?.forEach {
                            it.tabName = ranking.name
                        }
                    }
                    rankingData.postValue(data)
                }
            }
        }
    }

    /**
     * tabName is skipped by the JSON adapter, so it is set only by getRankingData.
     */
    @JsonGenerate(generateAdapter = true)
    data class ModelRanking(
        val name: String = "",
        val type: Int = 0,
        val list: List<ModelBookInfo>?
    )

    @JsonGenerate(generateAdapter = true)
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
        @ExcludeField(ignore = true)
        var tabName: String = ""
    ) : BaseModel(0)
}

package com.elnonix.manga.explore.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.explore.featured.ModelPlate
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpCallback
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Pages through the plate ids returned by init, five per request. The results go to refreshState
 * for the first screen and to loadState for later batches.
 */
class ChannelViewModel : BaseListViewModel() {
    val refreshState = MutableLiveData<Any>()
    val loadState = MutableLiveData<Any>()
    val hasData = MutableLiveData<Boolean>()
    val pendingState = MutableLiveData<Any>()
    val items = arrayListOf<Long>()
    var selectedIndex = 0
    var pageId = 0L
    var isLoaded = false

    private var loadJob: Job? = null
    private var loadOffset = 0

    fun refreshFirst(pageId: Long, showTab: Boolean) {
        // Cancels an earlier refresh, so its late response cannot overwrite items and pageId with
        // data from a previous page.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/find/discover/init")
            request.params["pageType"] = 1
            request.params["pageId"] = pageId
            request.params["isPageTabs"] = showTab
            request.params["isConspicuousArea"] = false
            request.callback = object : HttpCallback() {
                override suspend fun success(response: String) {
                    val result = fromJson<ModelPlate>(response)
                    // Set before getPartList runs, because the rank badges for template 5 hash
                    // viewModel.pageId.
                    this@ChannelViewModel.pageId = pageId
                    items.clear()
                    items.addAll(result.plateIdList ?: arrayListOf())
                    refreshState.postValue(getPartList(result.plateList ?: arrayListOf(), this@ChannelViewModel, true))
                    // Reset before chaining loadMore, so the first batch starts at index 0 and
                    // counts as isFirst.
                    loadOffset = 0
                    loadMore()
                }
            }
            request.post()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelCustomTemplate(
        val pageTitle: String? = "",
        val list: List<ModelTemplate>
    ) : APIModel()

    fun loadMore() {
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // All ids are consumed. hasData is false only when init returned no plate ids.
            if (loadOffset >= items.size) {
                hasData.postValue(items.isNotEmpty())
                return@launch
            }
            // Captured before the request, because loadOffset moves once the response arrives.
            val isFirst = loadOffset == 0
            // Request the next five plates
            val ids: ArrayList<Long> = arrayListOf()
            // With 12 ids and loadOffset 10, only ids 10 and 11 are sent.
            for (i in loadOffset until (loadOffset + 5)) {
                if (i < items.size) {
                    ids.add(items[i])
                } else {
                    break
                }
            }
            val groupIds = arrayListOf<Int>()
            val request = HttpApiBuilder("api/new/find/discover/plate")
            request.params["plateIdList"] = ids
            request.params["pageType"] = 1
            request.params["groupIds"] = groupIds
            request.callback = object : HttpCallback() {
                override suspend fun success(response: String) {
                    val result = fromJson<ModelCustomTemplate>(response)
                    // Advances only on success, so a failed request leaves the same batch to be
                    // asked for again.
                    loadOffset += ids.size
                    loadState.postValue(getPartList(result.list, this@ChannelViewModel, isFirst))
                }
            }
            request.post()
        }
    }
}

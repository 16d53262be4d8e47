package com.elnonix.manga.explore.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.explore.featured.ModelFloating
import com.elnonix.manga.explore.featured.ModelPageTab
import com.elnonix.manga.explore.featured.ModelPlate
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApiResultCode
import unnamed.BaseListModel

/**
 * Pages through the plate ids returned by init, five per request. Every page reaches
 * [listLiveData]: the first batch after a refresh as a first page (it replaces the list), later
 * batches appended; a failed init arrives as a failed first page.
 */
class ChannelViewModel : BaseListViewModel() {
    val listLiveData = MutableLiveData<BaseListModel<ModelTemplate>>()
    val floatingData = MutableLiveData<ModelFloating?>()
    /** The page's own tabs, when refreshFirst asked for them. */
    val pageTabs = MutableLiveData<List<ModelPageTab>>()
    /** Whether the page had loaded when a refresh starts (false: the first load). */
    val pendingState = MutableLiveData<Boolean>()
    /** Every plate id is consumed; false when init named none. */
    val hasData = MutableLiveData<Boolean>()
    /** Each batch's answer (and a failed init), once it is back. */
    val loadState = MutableLiveData<Any>()
    var refreshTime = 0L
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
        pendingState.postValue(isLoaded)
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/find/discover/init")
            request.params["pageType"] = 1
            request.params["pageId"] = pageId
            request.params["isPageTabs"] = showTab
            request.params["isConspicuousArea"] = false
            request.callback = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    val model = fromJson<ModelPlate>(result)
                    // Set before getPartList runs, because the rank badges for template 5 hash
                    // viewModel.pageId.
                    this@ChannelViewModel.pageId = pageId
                    items.clear()
                    model.plateSortList?.forEach { items.add(it.toLong()) }
                    floatingData.postValue(model.floating)
                    if (showTab) pageTabs.postValue(model.pageTabs.orEmpty())
                    isLoaded = true
                    // Reset before chaining loadMore, so the first batch starts at index 0 and
                    // counts as isFirst.
                    loadOffset = 0
                    if (items.isEmpty()) {
                        listLiveData.postValue(BaseListModel(true, 0))
                        loadState.postValue(emptyList<ModelTemplate>())
                    } else {
                        loadPage()
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    listLiveData.postValue(
                        BaseListModel(true, 0, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
                    )
                    loadState.postValue(msg)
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
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch(Dispatchers.IO) { loadPage() }
    }

    private suspend fun loadPage() {
        // All ids are consumed: the list says there is no further page.
        if (loadOffset >= items.size) {
            listLiveData.postValue(BaseListModel(false, 0))
            hasData.postValue(items.isNotEmpty())
            return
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
        request.callback = object : ApiResultCode() {
            override suspend fun success(result: String) {
                val list = fromJson<List<ModelTemplate>>(result)
                // Advances only on success, so a failed request leaves the same batch to be
                // asked for again.
                loadOffset += ids.size
                val parts = getPartList(list, this@ChannelViewModel, isFirst)
                listLiveData.postValue(
                    BaseListModel(isFirst, if (loadOffset < items.size) 1 else 0, list = parts)
                )
                loadState.postValue(parts)
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                // A failed batch leaves the load-more row failed (3); a tap asks for it again.
                listLiveData.postValue(
                    BaseListModel(isFirst, 3, code = code, errorMsg = msg, shouldCheckNetWork = shouldCheckNetwork)
                )
                loadState.postValue(msg)
            }
        }
        request.post()
    }
}

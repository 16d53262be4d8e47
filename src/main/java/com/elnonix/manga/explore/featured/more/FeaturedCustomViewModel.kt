/*
 * Builds a custom featured page by first fetching the page's ordered plate ids and then loading
 * those plates in batches of five. refreshAll cancels this model's tagged requests and calls
 * refreshFirst, whose success resets the batch cursor and starts loadMore. Each loadMore success
 * filters and expands the plates through getPartList and posts them to data. The state shared
 * across these calls is the id list and the cursor, firstPartCount. The page title is posted only
 * with the first batch.
 */
package com.elnonix.manga.explore.featured.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import com.elnonix.manga.explore.featured.ModelDisplayElements
import com.elnonix.manga.explore.featured.ModelPlate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.launch
import model.FeaturedData as FeaturedItem
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiCallback
import ma.ApiRequest
import org.json.JSONObject
import unnamed.BaseListModel

class FeaturedCustomViewModel : BaseListViewModel() {

    companion object {
        private const val PAGE_PLATE_SIZE = 5
    }

    /**
     * Number of plate ids in sortTypes already loaded, and so the index where the next batch
     * starts. It moves forward only after a batch succeeds.
     */
    private var firstPartCount = 0

    var pageSourceType = 0
        private set

    /**
     * Plate ids in page order, taken from the init response's plateSortList (empty when that is
     * null).
     */
    private var sortTypes = mutableListOf<Int>()

    val data = MutableLiveData<BaseListModel<FeaturedItem>>()

    val loadMoreUpdateSuccess = MutableLiveData<Boolean>()

    val pageTitle = MutableLiveData<String>()

    /**
     * Items are changed in place, since their displayElementMaps and, for template 5, their
     * detailList are replaced. A titled template-9 plate with 3 books gives 4 rows: one title row,
     * then 3 rows whose type4ItemStartPos is 0, 1 and 2.
     */
    private fun getPartList(first: MutableList<FeaturedItem>): MutableList<FeaturedItem> {
        val list = mutableListOf<FeaturedItem>()
        // Only plates of templates up to 10 that have items, or plates 8, 9 and 10, are kept. All
        // others are dropped from the page.
        first.forEach { item ->
            if ((!item.detailList.isNullOrEmpty() || item.plateId in 8..10) && item.discoveryPageTemplate <= 10) {
                // Display elements are keyed by data type in their original order. For a
                // duplicate type, the later element replaces the earlier value but keeps the first
                // position.
                item.displayElementMaps = linkedMapOf<Int, ModelDisplayElements>().apply {
                    item.displayElements?.forEach { element ->
                        this[element.dataType] = element
                    }
                }
                // A titled plate of template 1 or 9 gets a separate title row (template 0, without
                // items) ahead of the plate itself.
                if (item.plateTitleEnable && (item.discoveryPageTemplate == 1 || item.discoveryPageTemplate == 9)) {
                    list.add(
                        FeaturedItem(
                            item.plateId,
                            item.plateTitle,
                            item.plateTitleEnable,
                            discoveryPageTemplate = 0,
                            sourceType = item.sourceType,
                            moreLink = item.moreLink
                        )
                    )
                }
                if (item.discoveryPageTemplate == 5) {
                    // Cards with no books of their own are removed, yet the plate stays in the
                    // list even if no card is left.
                    val newList = mutableListOf<ModelTemplateDetail>()
                    item.detailList?.forEach { card ->
                        if (!card.detailList.isNullOrEmpty()) {
                            newList.add(card)
                        }
                    }
                    item.detailList = newList
                }
                if (item.discoveryPageTemplate == 9) {
                    // Each book of a template-9 plate is its own row, as in the Discover list.
                    item.detailList?.forEachIndexed { position, detail ->
                        list.add(item.copy(detailList = mutableListOf(detail), type4ItemStartPos = position)
                            .apply { showRankShift = item.showRankShift })
                    }
                } else {
                    list.add(item)
                }
            }
        }
        return list
    }

    private fun refreshFirst(pageId: Int) {
        val request = ApiRequest("api/new/find/discover/init")
        // The tag lets refreshAll cancel this request, and any pending loadMore request, through
        // ApiClient.cancel(toString()).
        request.setTag(toString())
        request.addParam("pageType", 1)
            .addParam("pageId", pageId)
            .callback = object : ApiCallback() {
            override fun onFailure(error: Int, msg: String, isCache: Boolean) {
                // A failed init always counts as a refresh with status 0.
                data.postValue(BaseListModel(true, 0, code = error, errorMsg = msg, shouldCheckNetWork = isCache))
            }

            override fun onSuccess(response: String) {
                val model = fromJson<ModelPlate>(response)
                pageSourceType = model.pageSourceType
                sortTypes.clear()
                sortTypes.addAll(model.plateSortList ?: listOf())
                firstPartCount = 0
                // firstPartCount is 0 here, so this first loadMore is treated as a refresh.
                loadMore()
            }
        }
        request.execute()
    }

    fun init(pageId: Int) {
        refreshAll(pageId)
    }

    fun loadMore() {
        // Once every id has been requested, no request is made. Success is reported only if the
        // page had any plates.
        if (firstPartCount >= sortTypes.size) {
            loadMoreUpdateSuccess.postValue(sortTypes.size > 0)
            return
        }

        val isRefresh = firstPartCount == 0

        val part = mutableListOf<Int>()
        // With 12 ids, the batches are ids 0–4, 5–9 and 10–11. Indices past the end are skipped.
        for (i in firstPartCount until (firstPartCount + PAGE_PLATE_SIZE)) {
            if (i < sortTypes.size) {
                part.add(sortTypes[i])
            }
        }
        val request = ApiRequest("api/new/find/discover/plate")
        request.setTag(toString())
        request.addParam("plateIdList", part)
            .addParam("pageType", 1)
            .callback = object : ApiCallback() {
            override fun onSuccess(response: String) {
                // The page's title and its plates; the plates are the app's plate models.
                val json = JSONObject(response)
                val model = ModelCustomTemplate(
                    if (json.isNull("pageTitle")) null else json.optString("pageTitle"),
                    fromJson<List<FeaturedItem>>(json.optJSONArray("list")?.toString() ?: "[]").toMutableList()
                )
                // Only code 1000 is accepted. Any other code goes to onFailure with the response
                // message, or with the generic network error text if the message is null.
                if (model.code == 1000) {
                    viewModelScope.launch {
                        val list = getPartList(model.list)
                        // The cursor moves inside the coroutine, only after this batch succeeds,
                        // so a failed batch is asked for again on the next loadMore.
                        firstPartCount += part.size
                        if (isRefresh) {
                            pageTitle.postValue(model.pageTitle ?: "")
                        }
                        data.postValue(
                            BaseListModel(
                                isRefresh,
                                if (firstPartCount < sortTypes.size) 1 else 0,
                                list = list
                            )
                        )
                    }
                } else {
                    onFailure(
                        model.code,
                        model.msg ?: BaseApp.get().getString(R.string.error_load_data_network),
                        false
                    )
                }
            }

            override fun onFailure(error: Int, msg: String, isCache: Boolean) {
                // Failures post status 3. They keep the refresh flag of the batch, so a failed
                // first batch still counts as a refresh.
                data.postValue(
                    BaseListModel(
                        isRefresh,
                        3,
                        code = error,
                        errorMsg = msg,
                        shouldCheckNetWork = isCache
                    )
                )
            }
        }
        request.execute()
    }

    fun refreshAll(pageId: Int) {
        // Drops in-flight requests from an earlier load, so their late callbacks cannot post into
        // the new page.
        ApiClient.instance.cancel(toString())
        refreshFirst(pageId)
    }

    /**
     * Holds the page title, null when the JSON value is null, and the plates parsed from "list". A
     * missing list becomes an empty list.
     */
    data class ModelCustomTemplate(
        val pageTitle: String?,
        val list: MutableList<FeaturedItem>
    ) : APIModel()
}

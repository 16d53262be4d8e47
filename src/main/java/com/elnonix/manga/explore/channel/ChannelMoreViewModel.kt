package com.elnonix.manga.explore.channel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.ServerPrefs

/**
 * "See all" of one plate: the plate's books from api/new/find/discover/more (data type 2, with the
 * last read book as content), or a customization list from api/new/find/customizations, paged by
 * the server's timestamp. Pages reach [listData] (a first page replaces the list); a title the
 * server gives reaches [customizationsLiveData].
 */
class ChannelMoreViewModel : BaseListViewModel() {

    private var loadDataJob: Job? = null
    private val lastReadInfo = JSONObject()
    val listState = MutableLiveData<BaseListModel<ModelChannelMore>>()
    val customizationsLiveData = MutableLiveData<String>()

    private suspend fun initLastReadContent() {
        // With no history row nothing is written, so lastReadInfo keeps the values from an earlier
        // call; it is never cleared.
        val language = if (AppSettings.language < 0) 0 else AppSettings.language
        AppDatabase.historyDao().getLastRead(language)?.let {
            lastReadInfo.put("mangaId", it.comicId)
            lastReadInfo.put("name", Uri.encode(it.name))
            // Local read time plus ServerPrefs.serverDiffTime, e.g. 1000 + 250 gives 1250.
            lastReadInfo.put("timestamp", it.lastReadChapterTime + ServerPrefs.serverDiffTime)
        }
    }

    /** The first page of a customization list; its title comes from the server when none is given. */
    fun loadCustomizationsData(customizationId: Int, title: String) {
        loadDataJob?.cancel()
        loadDataJob = viewModelScope.launch(Dispatchers.IO) {
            lastTimestamp = 0L
            request(HttpApiBuilder("api/new/find/customizations").apply {
                params["customizationId"] = customizationId
                params["plateTitle"] = title
            }, true, title)
        }
    }

    /** The first page of a plate's books. */
    fun loadData(plateId: Int, pageType: Int, title: String, mangaId: String) {
        loadDataJob?.cancel()
        loadDataJob = viewModelScope.launch(Dispatchers.IO) {
            initLastReadContent()
            lastTimestamp = 0L
            request(plateRequest(plateId, pageType, title, mangaId), true, title)
        }
    }

    /** The next page, from the cursor the last page left; the same source as the first page. */
    fun loadMore(customizationId: Int, plateId: Int, pageType: Int, title: String, mangaId: String) {
        if (loadDataJob?.isActive == true) return
        loadDataJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = if (customizationId != 0) {
                HttpApiBuilder("api/new/find/customizations").apply {
                    params["customizationId"] = customizationId
                    params["plateTitle"] = title
                }
            } else {
                plateRequest(plateId, pageType, title, mangaId)
            }
            request(builder, false, title)
        }
    }

    private fun plateRequest(plateId: Int, pageType: Int, title: String, mangaId: String) =
        HttpApiBuilder("api/new/find/discover/more").apply {
            params["plateId"] = plateId
            params["plateTitle"] = title
            params["pageType"] = pageType
            // The last-read details as a JSON string; an empty object when no history exists.
            params["content"] = lastReadInfo.toString()
            params["dataType"] = 2
            params["mangaId"] = mangaId
        }

    private suspend fun request(builder: HttpApiBuilder, firstPage: Boolean, title: String) {
        builder.params["timestamp"] = lastTimestamp
        builder.callback = object : ApiResultCode() {
            override suspend fun success(result: String) {
                val page = fromJson<ModelBaseList<ModelChannelMore>>(result)
                // Only a caller that passed no title takes the title from the answer.
                if (firstPage && title.isBlank()) {
                    customizationsLiveData.postValue(JSONObject(result).optString("plateTitle"))
                }
                // The returned timestamp is the cursor for the next page.
                lastTimestamp = page.timestamp
                listState.postValue(BaseListModel(firstPage, if (page.nextPage) 1 else 0, list = page.list))
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                // A failed further page leaves the load-more row failed (3); a tap asks again.
                listState.postValue(
                    BaseListModel(firstPage, if (firstPage) 0 else 3, code = code, errorMsg = msg,
                        shouldCheckNetWork = shouldCheckNetwork)
                )
            }
        }
        builder.post()
    }
}

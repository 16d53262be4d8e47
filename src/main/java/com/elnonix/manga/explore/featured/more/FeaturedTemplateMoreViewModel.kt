/*
 * Loads paged lists of featured items for a "more" screen from two server endpoints, one keyed by
 * customization id and one by plate id, and posts each page to the inherited data LiveData as a
 * ListResult. Each load function starts a coroutine in viewModelScope, resets the shared timestamp
 * cursor to 0 and requests the first page. Its matching more function sends back the timestamp
 * from the last successful response, so a load call must come before its more call. When the
 * caller passes a blank title, the first-page response supplies pageTitle.
 */
package com.elnonix.manga.explore.featured.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

import f.a.o0

import com.google.gson.reflect.TypeToken
import j.n.a.d1.l.d0.FeaturedItem
import ua.GsonHolder
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest

import java.net.URLEncoder

import kotlinx.coroutines.launch

import org.json.JSONObject

class FeaturedTemplateMoreViewModel : BaseListViewModel<FeaturedItem>() {
    // Details of the most recently read comic, sent along with discover requests
    private var lastReadContent = JSONObject()
    /**
     * Posted only by the first-page loaders, and only when the caller's plateTitle is blank.
     */
    val pageTitle = MutableLiveData<String>()

    /**
     * The name is URL-encoded as UTF-8 and the timestamp is shifted by AccountSettings.timeOffset.
     * For example, a stored 1000 with an offset of 50 is stored here as 1050. A null history row
     * adds nothing.
     */
    private suspend fun initLastReadContent() {
        AppDatabase.db.comicsHistoryDao().getLastRead()?.run {
            lastReadContent.put("mangaId", mangaId)
            lastReadContent.put("name", URLEncoder.encode(name, "UTF-8"))
            lastReadContent.put("timestamp", timestamp + AccountSettings.timeOffset)
        }
    }

    fun loadCustomizationsData(httpTag: String, customizationId: Int, plateTitle: String) {
        viewModelScope.launch(o0.b) {
            // Skips the database query once the object holds any key.
            if (lastReadContent.length() == 0) {
                initLastReadContent()
            }
            // Starts paging from the beginning. This shared cursor is also read by
            // loadCustomizationsMore.
            timestamp = 0L
            val request = ApiRequest("api/new/find/customizations")
            request.tag(httpTag)
            request.addParam("timestamp", timestamp)
            request.addParam("customizationId", customizationId)
            request.addParam("plateTitle", plateTitle)
            request.callback = object : ApiClient.ApiCallback() {
                override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                    data.postValue(ListResult(false, 0, code, null, msg, isCache))
                }

                override fun onSuccess(response: String) {
                    val baseListData = GsonHolder.instance.fromJson<BaseListData<FeaturedItem>>(
                        response,
                        object : TypeToken<BaseListData<FeaturedItem>>() {}.type
                    )
                    // A blank title means the screen's heading comes from the response's top-level
                    // "plateTitle" field.
                    if (plateTitle.isBlank()) {
                        val responseJson = JSONObject(response)
                        pageTitle.postValue(responseJson.optString("plateTitle") ?: "")
                    }
                    // Saves the cursor that loadCustomizationsMore sends for the next page.
                    timestamp = baseListData.timestamp
                    // The second argument is 1 when the server reports another page, otherwise 0.
                    data.postValue(ListResult(false, if (baseListData.nextPage) 1 else 0, 0, baseListData.list))
                }
            }
            request.execute()
        }
    }

    /**
     * Not launched in a coroutine, so the request is built on the caller's thread. A failure
     * leaves timestamp unchanged, so calling again requests the same page.
     */
    fun loadCustomizationsMore(httpTag: String, customizationId: Int, plateTitle: String) {
        val request = ApiRequest("api/new/find/customizations")
        request.httpTag = httpTag
        request.addParam("timestamp", timestamp)
        request.addParam("customizationId", customizationId)
        request.addParam("plateTitle", plateTitle)
        request.callback = object : ApiClient.ApiCallback() {
            override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                // The failure result carries the error code, message and cache flag, with no list.
                data.postValue(ListResult(false, 0, code, null, msg, isCache))
            }

            override fun onSuccess(response: String) {
                val baseListData = GsonHolder.instance.fromJson<BaseListData<FeaturedItem>>(
                    response, object : TypeToken<BaseListData<FeaturedItem>>() {}.type
                )
                // Advances the cursor only after a successful response.
                timestamp = baseListData.timestamp
                data.postValue(ListResult(false, if (baseListData.nextPage) 1 else 0, 0, baseListData.list))
            }
        }
        request.execute()
    }

    fun loadData(
        httpTag: String,
        plateId: Int,
        plateTitle: String,
        pageType: Int,
        mangaId: String
    ) {
        viewModelScope.launch(o0.b) {
            // Same one-time history lookup as the customization loader, needed here because the
            // result is sent as "content".
            if (lastReadContent.length() == 0) {
                initLastReadContent()
            }
            timestamp = 0L
            val request = ApiRequest("api/new/find/discover/more")
            request.tag(httpTag)
            request.addParam("timestamp", timestamp)
            request.addParam("plateId", plateId)
            request.addParam("plateTitle", plateTitle)
            request.addParam("pageType", pageType)
            // Serialized as JSON text. It is "{}" when no history row was found.
            request.addParam("content", lastReadContent.toString())
            // A fixed value sent with every plate request, in both this first-page call and
            // loadMore.
            request.addParam("dataType", 2)
            request.addParam("mangaId", mangaId)
            request.callback = object : ApiClient.ApiCallback() {
                override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                    data.postValue(ListResult(false, 0, code, null, msg, isCache))
                }

                override fun onSuccess(response: String) {
                    val baseListData = GsonHolder.instance.fromJson<BaseListData<FeaturedItem>>(
                        response,
                        object : TypeToken<BaseListData<FeaturedItem>>() {}.type
                    )
                    // Same title fallback as the customization loader.
                    if (plateTitle.isBlank()) {
                        val responseJson = JSONObject(response)
                        pageTitle.postValue(responseJson.optString("plateTitle") ?: "")
                    }
                    // Saves the cursor that loadMore sends for the next page.
                    timestamp = baseListData.timestamp
                    data.postValue(ListResult(false, if (baseListData.nextPage) 1 else 0, 0, baseListData.list))
                }
            }
            request.execute()
        }
    }

    /**
     * Repeats loadData's parameters but sends the current cursor instead of 0 and never updates
     * pageTitle. It depends on a prior loadData having filled lastReadContent.
     */
    fun loadMore(httpTag: String, plateId: Int, plateTitle: String, pageType: Int, mangaId: String) {
        val request = ApiRequest("api/new/find/discover/more")
        request.httpTag = httpTag
        request.addParam("timestamp", timestamp)
        request.addParam("plateId", plateId)
        request.addParam("plateTitle", plateTitle)
        request.addParam("pageType", pageType)
        request.addParam("content", lastReadContent.toString())
        request.addParam("dataType", 2)
        request.addParam("mangaId", mangaId)
        request.callback = object : ApiClient.ApiCallback() {
            override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                data.postValue(ListResult(false, 0, code, null, msg, isCache))
            }

            override fun onSuccess(response: String) {
                val baseListData = GsonHolder.instance.fromJson<BaseListData<FeaturedItem>>(
                    response, object : TypeToken<BaseListData<FeaturedItem>>() {}.type
                )
                // Advances the cursor for the next loadMore call.
                timestamp = baseListData.timestamp
                data.postValue(ListResult(false, if (baseListData.nextPage) 1 else 0, 0, baseListData.list))
            }
        }
        request.execute()
    }
}

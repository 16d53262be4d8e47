/*
 * Keeps the user's subscribed comics in step with the server and sends pin and removal changes,
 * writing successful results into the local favorites table on an IO coroutine. syncUpState pulls
 * the server list and copies its fields into matching local rows, then announces the change with
 * SubscribeEvent. topBooks and unlikeBooks each send a JSON array under "list" and report the
 * outcome to observers through unLikeBookTopResult. Every request is tagged with this view model's
 * toString(), and lastSyncTime limits how often the pull runs.
 */
package com.elnonix.manga.fragments.my.subscribe

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.FavoriteComics as FavoriteComic
import com.elnonix.manga.util.EventBusHelper
import unnamed.ApiResponse
import ua.GsonHolder
import ma.ApiRequest
import app.comics.core.lib.net.NetworkClient
import unnamed.SubscribeEvent
import app.comics.core.model.subscribe.SubscribeList
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog

class SubscribeViewModel : BaseViewModel<Boolean>() {
    val waitFreeVariationId = BaseApp.inst().getWaitFreeGroupId()
    /**
     * Zero means no sync has happened yet. It is set on the first localFirst call and again after
     * each successful pull.
     */
    var lastSyncTime = 0L

    /**
     * Carries a flag and a message from the request callbacks below to observers of
     * unLikeBookTopResult.
     */
    class TopResult(var success: Boolean, var msg: String)

    val unLikeBookTopResult = MutableLiveData<TopResult>()

    fun syncUpState(force: Boolean, localFirst: Boolean) {
        /**
         * On the first call with localFirst, this only stamps the time and returns, so a server
         * pull waits a minute. For example, a stamp at t followed by a call at t+30s is skipped,
         * while a call at t+61s runs.
         */
        if (localFirst && lastSyncTime == 0L) {
            lastSyncTime = System.currentTimeMillis()
            return
        }
        /**
         * The pull runs only when force is false and more than 60000 ms separate now from
         * lastSyncTime. abs also lets a clock that was set backwards trigger it.
         */
        if (!force && abs(System.currentTimeMillis() - lastSyncTime) > 60 * 1000) {
            val request = ApiRequest("api/new/user/favorite/list")
            request.setTag(this.toString())
            request.addParam("type", 2)
            request.addParam("groupId", waitFreeVariationId)
            request.callback = object : NetworkClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result = GsonHolder.loadJson<SubscribeList>(response)
                    viewModelScope.launch(Dispatchers.IO) {
                        // update local favorites with server data
                        result.items.forEach {
                            // Only comics already stored locally are refreshed. Server items with
                            // no local row are ignored.
                            AppDatabase.db.favoriteComicsDao().getComic(it.id)?.run {
                                title = it.title
                                cover = it.cover
                                author = it.author
                                status = it.status
                                type = it.type
                                lastUpdate = it.lastUpdate

                                // When readingHistory is missing, these fields reset to false or 0
                                // instead of keeping their old values.
                                isNew = it.readingHistory?.isNew ?: false
                                lastChapterId = it.readingHistory?.chapterId ?: 0L
                                lastChapterIndex = it.readingHistory?.chapterIndex ?: 0L
                                readProgress = it.readingHistory?.readProgress ?: 0

                                AppDatabase.db.favoriteComicsDao().update(this)
                            }
                        }
                        if (result.items.isNotEmpty()) {
                            EventBusHelper.post(SubscribeEvent())
                        }
                    }
                    // This is stamped as soon as the coroutine is launched, before its database
                    // updates finish. A failed request leaves it unchanged, so the next call
                    // retries.
                    lastSyncTime = System.currentTimeMillis()
                }

                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                }
            }
            request.execute()
        }
    }

    fun topBooks(adapterData: MutableList<FavoriteComic>, topData: ArrayMap<String, Boolean>) {
        // Works on copies of the list and map for the request body and for the later database
        // write.
        val cache = adapterData.toMutableList()
        val cacheTopData = ArrayMap<String, Boolean>()
        cacheTopData.putAll(topData.toMap())

        val request = ApiRequest("api/new/user/likeBooks/top")
        request.setTag(this.toString())
        val jsonArray = JSONArray()
        try {
            // Each entry becomes an object like {"mangaId": key, "isTop": value}.
            cacheTopData.forEach { book ->
                JSONObject().apply {
                    put("mangaId", book.key)
                    put("isTop", book.value)
                }.also { jsonArray.put(it) }
            }
        } catch (e: JSONException) {
        }
        request.callback = object : NetworkClient.ApiCallback() {
            override fun onSuccess(response: String) {
                val data = GsonHolder.loadJson<ApiResponse>(response)
                // Code 1000 counts as success. Any other code goes through onFailure with the
                // server message, or "" if there is none.
                if (data.code == 1000) {
                    viewModelScope.launch(Dispatchers.IO) {
                        cache.forEach { book ->
                            if (cacheTopData.containsKey(book.mangaId)) {
                                // Only books named in the request change. The new value is read
                                // from topData, and a missing key gives false.
                                book.isTop = topData[book.mangaId] ?: false
                            }
                        }
                        // The whole snapshot is written back, including books whose isTop did not
                        // change.
                        AppDatabase.db.favoriteComicsDao().updateAll(cache)
                    }
                    // This posts right away, without waiting for the database write in the
                    // coroutine above.
                    unLikeBookTopResult.postValue(TopResult(false, ""))
                } else {
                    onFailure(data.code, data.message ?: "", false)
                }
            }

            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                unLikeBookTopResult.postValue(TopResult(false, msg))
            }

        }
        request.executeWithParam("list", jsonArray)
    }

    fun unlikeBooks(
        subscribeData: MutableList<FavoriteComic>,
        selectData: List<FavoriteComic>
    ) {
        val request = ApiRequest("api/new/user/unLikeBooks")
        request.setTag(this.toString())
        val jsonArray = JSONArray()
        try {
            selectData.forEach { book ->
                JSONObject().apply {
                    // The request body lists only the mangaId of each selected book.
                    put("mangaId", book.mangaId)
                }.also { jsonArray.put(it) }
            }
        } catch (e: JSONException) {
        }
        request.callback = object : NetworkClient.ApiCallback() {
            override fun onSuccess(response: String) {
                val data = GsonHolder.loadJson<ApiResponse>(response)
                if (data.code == 1000) {
                    viewModelScope.launch(Dispatchers.IO) {
                        selectData.forEach { book ->
                            if (subscribeData.contains(book)) {
                                // subscribeData is the caller's list, so the removal is visible to
                                // whoever holds it.
                                subscribeData.remove(book)
                            }
                            // Builds a pipe-delimited parameter string holding this book's mangaId
                            // and name. One event is logged for each removed book.
                            val paramsStr = "p314=0|||p14=${book.mangaId}|||p16=${book.name}" +
                                    "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                            EventLog(
                                2,
                                eventName = "2.68.15",
                                paramsStr = paramsStr
                            ).also {
                                SideWalkLog.logEvent(it)
                            }
                        }
                        // The rows are deleted before the result is posted, so observers are
                        // notified only after the local table no longer holds them.
                        AppDatabase.db.favoriteComicsDao().deleteList(selectData.toList())
                        unLikeBookTopResult.postValue(TopResult(true, ""))
                    }
                } else {
                    onFailure(data.code, data.message ?: "", false)
                }
            }

            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                // This posts for both network errors and non-1000 codes passed in from onSuccess.
                unLikeBookTopResult.postValue(TopResult(true, msg))
            }

        }
        request.executeWithParam("list", jsonArray)
    }

}

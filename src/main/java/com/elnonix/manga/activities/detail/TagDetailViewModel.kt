/*
 * Loads pages of comics for a tag and adds or removes single comics from the user's favorites.
 * loadData and readMore send the same request and both carry forward the timestamp the server last
 * returned, so readMore depends on loadData having run first. subscribe calls one of two favorites
 * endpoints and, on success, updates the local favorites table, posts a SubscribeEvent, posts to
 * subscribeResult for the row at position, and sends a SideWalkLog event. The two branches' log
 * contents differ only in their first field.
 */
package com.elnonix.manga.activities.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import ma.ApiRequest
import com.elnonix.manga.libbase.http.HttpRequest
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.util.RegionHelper
import app.manga.core.model.comics.ComicItem
import unnamed.SubscribeEvent
import app.manga.core.model.favorite.LikeBookItem
import app.manga.core.model.favorite.LikeBooksResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

/**
 * The list state it posts to, data, and the paging cursor, timestamp, are not declared here; they
 * come from BaseListViewModel.
 */
class TagDetailViewModel : BaseListViewModel<ComicItem>() {

    /**
     * Read once, when the view model is created, and sent as groupId with each add-to-favorites
     * request.
     */
    private val waitFreeVariationId = BaseApp.instance.firebaseABTest()
    /**
     * Written with postValue from callbacks and coroutines, so an observer on the main thread may
     * see only the latest value if several arrive close together.
     */
    val subscribeResult = MutableLiveData<SubscribeResult>()

    /**
     * Fetches the first page, and the reply's timestamp becomes the cursor that readMore sends.
     */
    fun loadData(id: Long, filterType: Int, sourceCategory: Boolean) {
        // Must come before the put of timestamp below, because the request reads the field's value
        // at that point; the server is therefore asked to start from 0.
        timestamp = 0L

        val request = ApiRequest("api/new/find/tags/find")
        request.callback = object : HttpRequest.ApiCallback() {
            override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                // The only difference from the failure path in readMore is that readMore passes
                // isRefresh = false.
                data.postValue(ApiListResult(code = code, msg = msg, isNetError = isNetError))
            }

            override fun onSuccess(response: String) {
                val result =
                    GsonHolder.gson.fromJson<ApiPageResult<ComicItem>>(
                        response,
                        object : TypeToken<ApiPageResult<ComicItem>>() {}.type
                    )
                // Stored before posting, so a readMore triggered by the new list already sends
                // this cursor. When hasMore is true, loadMoreStatus is 1; otherwise it is 0.
                timestamp = result.timestamp
                data.postValue(
                    ApiListResult(
                        loadMoreStatus = if (result.hasMore) 1 else 0,
                        list = result.list
                    )
                )
            }
        }
        request.setTag(this.toString())
        request.put("timestamp", timestamp)
        request.put("id", id)
        request.put("filterType", filterType)
        request.put("sourceType", if (sourceCategory) 1 else 0)
        request.execute()
    }

    /**
     * Requests the next page using the cursor left by the previous reply. Unlike loadData, it does
     * not reset timestamp.
     */
    fun readMore(id: Long, filterType: Int, sourceCategory: Boolean) {
        val request = ApiRequest("api/new/find/tags/find")
        request.callback = object : HttpRequest.ApiCallback() {
            override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                data.postValue(
                    ApiListResult(
                        isRefresh = false,
                        code = code,
                        msg = msg,
                        isNetError = isNetError
                    )
                )
            }

            override fun onSuccess(response: String) {
                val result =
                    GsonHolder.gson.fromJson<ApiPageResult<ComicItem>>(
                        response,
                        object : TypeToken<ApiPageResult<ComicItem>>() {}.type
                    )
                // Advances the cursor, so repeated calls move forward one page each. For example,
                // a reply with hasMore false posts loadMoreStatus 0.
                timestamp = result.timestamp
                data.postValue(
                    ApiListResult(
                        isRefresh = false,
                        loadMoreStatus = if (result.hasMore) 1 else 0,
                        list = result.list
                    )
                )
            }
        }
        request.setTag(this.toString())
        request.put("timestamp", timestamp)
        request.put("id", id)
        request.put("filterType", filterType)
        request.put("sourceType", if (sourceCategory) 1 else 0)
        request.execute()
    }

    /**
     * subscribe is the current state, not the requested one: true removes the comic from favorites
     * and false adds it. position, tag, sourceContent, mdl and mdlID are never sent to the
     * favorites endpoints; they are only echoed in the result or written to the event log.
     */
    fun subscribe(
        mangaId: String,
        subscribe: Boolean,
        position: Int,
        mangaName: String,
        tag: String,
        sourceContent: Long,
        mdl: String,
        mdlID: String
    ) {
        if (subscribe) {
            //取消订阅
            val list = JSONArray()
            // The removal endpoint receives a JSON array of objects keyed by mangaId, which here
            // holds a single entry.
            try {
                val item = JSONObject()
                item.put("mangaId", mangaId)
                list.put(item)
            } catch (e: JSONException) {
            }
            val request = ApiRequest("api/new/user/unLikeBooks")
            request.callback = object : HttpRequest.ApiCallback() {
                override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                    subscribeResult.postValue(SubscribeResult(isSuccess = false, subscribe = false, msg = msg))
                }

                override fun onSuccess(response: String) {
                    val apiResult =
                        GsonHolder.gson.fromJson<ApiResponse>(
                            response,
                            object : TypeToken<ApiResponse>() {}.type
                        )
                    // A reply that arrives successfully can still carry another code. Only 1000 is
                    // treated as done; any other code goes to onFailure.
                    if (apiResult.code == 1000) {
                        // This coroutine is launched but not awaited, so the subscribeResult
                        // posted below may be observed before the local row has been deleted.
                        viewModelScope.launch {
                            AppDatabase.db.favoriteComicsDao().deleteFavorite(mangaId)
                            EventBusHelper.post(SubscribeEvent(mangaId, false))
                        }
                        // subscribe = false tells the observer the comic is no longer a favorite,
                        // and position identifies the row to update.
                        subscribeResult.postValue(SubscribeResult(subscribe = false, position = position))

                        // Fields are written as key=value pairs separated by |||, with mangaName
                        // and tag inserted exactly as given.
                        val builder = StringBuilder("p314=0")
                        builder.append("|||p14=").append(mangaId)
                        builder.append("|||p16=").append(mangaName)
                        builder.append("|||p18=comics")
                        builder.append("|||p20=0")
                        builder.append("|||p22=0")
                        builder.append("|||p56=").append(tag)
                        builder.append("|||p58=").append(sourceContent)
                        builder.append("|||p100=0")

                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                "2.68.15",
                                mdl,
                                mdlID,
                                content = builder.toString()
                            )
                        )
                    } else {
                        // Reuses the failure path with isNetError false, and with an empty message
                        // when the server sent none. This gives observers a single failure shape.
                        onFailure(apiResult.code, apiResult.msg ?: "", false)
                    }
                }
            }
            // The array is attached after the callback is set and before execute sends the
            // request.
            request.putArray("list", list)
            request.execute()
        } else {
            //订阅
            viewModelScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher because it reads the history table, and the comic's
                // stored type is needed to build the LikeBookItem.
                val history = AppDatabase.db.comicsHistoryDao().getHistory(mangaId)
                // A comic with no history row is sent with type 0.
                val type = history?.type ?: 0
                // Firebase log
                FirebaseAnalytics.getInstance(AppContext.context())
                    .logEvent("favorite", null)
                val list = arrayListOf<LikeBookItem>()
                list.add(LikeBookItem(mangaId, type))
                // Obtained from the application-wide store, so this is the shared UserViewModel
                // instance rather than one tied to this view model.
                val userViewModel = ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                // Read here, before the request is sent, and later written onto every row the
                // server returns.
                val localUid = userViewModel.localUid
                val regionId = RegionHelper.regionId()
                val request = ApiRequest("api/new/user/likeBooks")
                request.put("channelId", 0)
                request.put("sourceType", 59)
                request.put("isFirst", AppConfig.isFirst)
                request.put("sourceContent", "")
                request.put("list", list)
                request.put("groupId", waitFreeVariationId)
                request.callback = object : HttpRequest.ApiCallback() {
                    override fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                        subscribeResult.postValue(
                            SubscribeResult(
                                isSuccess = false,
                                msg = msg
                            )
                        )
                    }

                    override fun onSuccess(response: String) {
                        val apiResult =
                            GsonHolder.gson.fromJson<LikeBooksResult>(
                                response,
                                object : TypeToken<LikeBooksResult>() {}.type
                            )
                        // As in the removal branch, only code 1000 counts as success.
                        if (apiResult.code == 1000) {
                            viewModelScope.launch {
                                apiResult.list.forEach {
                                    it.uid = localUid
                                    it.regionId = regionId
                                    // Each returned row is deleted by mangaId before the batch
                                    // insert, so any stored entry for the same comic is replaced
                                    // by the server's copy.
                                    AppDatabase.db.favoriteComicsDao().deleteFavorite(it.mangaId)
                                }
                                AppDatabase.db.favoriteComicsDao().insertAll(apiResult.list)
                                EventBusHelper.post(SubscribeEvent(mangaId, true))
                            }
                            // Relies on the defaults isSuccess = true and subscribe = true, which
                            // mark the row at position as a favorite.
                            subscribeResult.postValue(SubscribeResult(position = position))

                            val builder = StringBuilder("p314=1")
                            builder.append("|||p14=").append(mangaId)
                            builder.append("|||p16=").append(mangaName)
                            builder.append("|||p18=comics")
                            builder.append("|||p20=0")
                            builder.append("|||p22=0")
                            builder.append("|||p56=").append(tag)
                            builder.append("|||p58=").append(sourceContent)
                            builder.append("|||p100=0")

                            SideWalkLog.logEvent(
                                EventLog(
                                    2,
                                    "2.68.15",
                                    mdl,
                                    mdlID,
                                    content = builder.toString()
                                )
                            )
                        } else {
                            // Routes a non-1000 code to the same failure result as a transport
                            // error, with isNetError false.
                            onFailure(apiResult.code, apiResult.msg ?: "", false)
                        }
                    }
                }
                request.execute()
            }
        }
    }

    /**
     * Its defaults describe a successful add, so each call site sets only what differs: removal
     * sets subscribe to false, and failures set isSuccess to false along with msg. On failure,
     * position stays 0.
     */
    data class SubscribeResult(
        var isSuccess: Boolean = true,
        var subscribe: Boolean = true,
        var position: Int = 0,
        var msg: String = ""
    )
}

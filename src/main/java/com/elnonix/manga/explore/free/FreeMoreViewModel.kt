/*
 * Loads a paged list of free comics from the freeBooks/more endpoint and toggles a comic's
 * subscription, feeding results back through listData and favoriteResult. loadData starts from
 * timestamp 0 and cancels any earlier first-page request, while loadMore sends the timestamp
 * stored by the last successful response, so it continues from a loadData. Both hand responses to
 * LoadDataRequest or LoadMoreRequest, which parse the list, save the new timestamp and pass a
 * ListResult to listData. doSubscribe calls the unlike or like endpoint depending on the current
 * state. FavoriteCallback or SubscribeCallback then mirror a successful change into the local
 * comics table, post a SubscribeEvent, log it and report the row position to favoriteResult.
 */
package com.elnonix.manga.explore.free

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.x_2
import unnamed.EventHelper
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.getViewModel
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.ModelFreeItem
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.util.EventLogHelp
import unnamed.SubscribeEvent
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppPreferences

class FreeMoreViewModel : BaseListViewModel<ModelFreeItem>() {

    /**
     * Only the first-page request is kept here, so a new loadData can cancel one still running;
     * loadMore launches are not tracked.
     */
    private var job: Job? = null

    /**
     * Receives failures (code and message) and successes (row position and new subscription state)
     * from the two subscription callbacks.
     */
    val favoriteResult = x_2<ModelFavoriteResult>()

    fun loadData(type: Int, category: String) {
        // Cancelling first keeps a slower earlier response from overwriting the timestamp and list
        // of this newer request.
        job?.cancel(null)
        // Resetting the cursor to 0 asks the server for the first page; the success listener then
        // replaces it with the server's value.
        timestamp = 0L
        job = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/find/freeBooks/more")
            builder.params.apply {
                put("type", type)
                category?.let { put("category", it) }
                put("timestamp", timestamp)
            }
            // The listener holds this view model so the parsed page and the next cursor land back
            // here.
            builder.listener = LoadDataRequest(this@FreeMoreViewModel)
            builder.request()
        }
    }

    /**
     * Continues paging from the timestamp saved by the last successful page response; results go
     * to LoadMoreRequest instead of LoadDataRequest.
     */
    fun loadMore(type: Int, category: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/find/freeBooks/more")
            builder.params.apply {
                put("type", type)
                category?.let { put("category", it) }
                put("timestamp", timestamp)
            }
            builder.listener = LoadMoreRequest(this@FreeMoreViewModel)
            builder.request()
        }
    }

    fun doSubscribe(
        subscribe: Boolean,
        mangaId: String,
        sourceType: Int,
        mangaName: String,
        mdl: String,
        mdlID: String,
        position: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // subscribe is the current state: a subscribed comic gets unsubscribed
            if (subscribe) {
                // The unlike endpoint takes a JSON array of objects with one mangaId each, sent
                // under the key list; a JSONException while building it is only printed, leaving
                // the array empty.
                val arrayRequestSubscribe = JSONArray()
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("mangaId", mangaId)
                    arrayRequestSubscribe.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val builder = APIBuilder("api/new/user/unLikeBooks")
                builder.listener = SubscribeCallback(
                    mangaId = mangaId,
                    mangaName = mangaName,
                    mdl = mdl,
                    mdlID = mdlID,
                    model = this@FreeMoreViewModel,
                    position = position
                )
                builder.requestJsonArray(
                    "list",
                    arrayRequestSubscribe
                )
            } else {
                // The language comes from the locally stored book info; if the comic isn't stored,
                // lang falls back to 0.
                val comics = AppDatabase.getInstance().bookInfoDao().queryItem(mangaId)
                val subscribeList = mutableListOf(
                    ModelSubscribeItem(
                        mangaId = mangaId,
                        lang = comics?.lang ?: 0
                    )
                )
                val userViewModel = getViewModel<UserViewModel>()
                // The group id is not sent in the request; FavoriteCallback writes it onto the
                // returned items locally.
                val groupId = userViewModel.getGroupId()
                val builder = APIBuilder("api/new/user/likeBooks")
                builder.params.apply {
                    put("channelId", 0)
                    put("sourceType", sourceType)
                    put("isFirst", AppPreferences.isFirst)
                    put("sourceContent", "")
                    put("list", subscribeList)
                    put("groupIds", mutableListOf("0"))
                }
                builder.listener = FavoriteCallback(
                    mangaId = mangaId,
                    mangaName = mangaName,
                    mdl = mdl,
                    mdlID = mdlID,
                    model = this@FreeMoreViewModel,
                    position = position,
                    groupId = groupId
                )
                builder.request()
            }
        }
    }

    class FavoriteCallback(
        val mangaId: String,
        val mangaName: String,
        val mdl: String,
        val mdlID: String,
        val model: FreeMoreViewModel,
        val position: Int,
        val groupId: String
    ) : HttpRequest.ResponseListener() {
        /**
         * Failures carry no position, so favoriteResult observers get only the code and message.
         */
        override suspend fun failure(code: Int, msg: String, localData: Boolean) {
            model.favoriteResult.i(
                ModelFavoriteResult(
                    code,
                    message = msg
                )
            )
        }

        override suspend fun success(result: String) {
            val data = JsonHelper.fromJson<ModelFavoriteResult>(result)
            // Only code 1000 counts as success; any other code goes through failure, with an empty
            // message when msg is null.
            if (data.code != 1000) {
                failure(
                    code = data.code,
                    msg = data.msg ?: "",
                    localData = false
                )
                return
            }
            // Each returned item gets the user's group id, and any existing row for that mangaId
            // is updated before the whole list is inserted.
            data.list.forEach {
                it.groupId = groupId
                AppDatabase.getInstance().comicsDao().updateGroupId(
                    it.mangaId,
                    groupId
                )
            }
            AppDatabase.getInstance().comicsDao()
                .insert(data.list)
            // The event lets other parts of the app show the comic as subscribed; the log call
            // passes type 1, which the unsubscribe log leaves out.
            EventHelper.post(SubscribeEvent(mangaId, true))
            EventLogHelp.logEvent26815(
                mangaId = mangaId,
                mangaName = mangaName,
                type = 1,
                mdl = mdl,
                mdlID = mdlID
            )
            // position tells the observer which list row to switch to subscribed.
            model.favoriteResult.i(
                ModelFavoriteResult(
                    position = position,
                    isSubscribe = true
                )
            )
        }
    }

    class SubscribeCallback(
        val mangaId: String,
        val mangaName: String,
        val mdl: String,
        val mdlID: String,
        val model: FreeMoreViewModel,
        val position: Int
    ) : HttpRequest.ResponseListener() {
        override suspend fun failure(code: Int, msg: String, localData: Boolean) {
            model.favoriteResult.i(
                ModelFavoriteResult(
                    code,
                    message = msg
                )
            )
        }

        override suspend fun success(result: String) {
            val data = JsonHelper.fromJson<APIModel>(result)
            // Same 1000 rule as FavoriteCallback; the body is parsed only as APIModel since
            // nothing but the code and message is used.
            if (data.code != 1000) {
                failure(
                    code = data.code,
                    msg = data.msg ?: "",
                    localData = false
                )
                return
            }
            // A confirmed unlike removes the local comic row, then posts a false SubscribeEvent so
            // other parts of the app drop it too.
            AppDatabase.getInstance().comicsDao()
                .deleteItemByMangaId(mangaId)
            EventHelper.post(SubscribeEvent(mangaId, false))
            EventLogHelp.logEvent26815(
                mangaId = mangaId,
                mangaName = mangaName,
                mdl = mdl,
                mdlID = mdlID
            )
            model.favoriteResult.i(
                ModelFavoriteResult(
                    position = position,
                    isSubscribe = false
                )
            )
        }
    }

    class LoadDataRequest(val model: FreeMoreViewModel) :
        HttpRequest.ResponseListener() {
        override suspend fun failure(code: Int, msg: String, localData: Boolean) {
            model.listData.i(
                BaseListViewModel.ListResult(
                    code = code,
                    message = msg,
                    localData = localData
                )
            )
        }

        override suspend fun success(result: String) {
            val data = JsonHelper.fromJson<BaseListViewModel.ModelBaseList<ModelFreeItem>>(result)
            // Saving the response's timestamp is what lets the following loadMore request the next
            // page.
            model.timestamp = data.timestamp
            // loadResult is 1 when the server reports another page and 0 otherwise; for example,
            // nextPage true gives 1.
            model.listData.i(
                BaseListViewModel.ListResult(
                    loadResult = if (data.nextPage) 1 else 0,
                    data = data.list
                )
            )
        }
    }

    /**
     * Unlike LoadDataRequest, both results here set isRefresh to false, marking them as appended
     * pages rather than a first load.
     */
    class LoadMoreRequest(val model: FreeMoreViewModel) :
        HttpRequest.ResponseListener() {
        override suspend fun failure(code: Int, msg: String, localData: Boolean) {
            model.listData.i(
                BaseListViewModel.ListResult(
                    isRefresh = false,
                    code = code,
                    message = msg,
                    localData = localData
                )
            )
        }

        override suspend fun success(result: String) {
            val data = JsonHelper.fromJson<BaseListViewModel.ModelBaseList<ModelFreeItem>>(result)
            // Advances the cursor again, so each successful loadMore moves one page further.
            model.timestamp = data.timestamp
            model.listData.i(
                BaseListViewModel.ListResult(
                    loadResult = if (data.nextPage) 1 else 0,
                    isRefresh = false,
                    data = data.list
                )
            )
        }
    }
}

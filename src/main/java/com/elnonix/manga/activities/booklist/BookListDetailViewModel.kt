/*
 * Drives a book-list detail screen: it loads a list's details page by page, favorites or
 * unfavorites the list, reports it, and subscribes or unsubscribes single manga in it. Each action
 * builds an ApiRequest whose callback parses the JSON response with GsonHolder and posts the
 * outcome to a LiveData the screen observes. postValue is used throughout because it is allowed
 * from any thread. loadData sets the timestamp cursor and readMore reads it, so readMore only
 * pages correctly after loadData has succeeded. Subscription changes also update the local
 * favorites table through AppDatabase and emit a SideWalkLog event.
 */
package com.elnonix.manga.activities.booklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import unnamed.AppContext
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import ma.ApiCallback
import ma.ApiRequest
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseDataViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.booklist.BookListData
import com.elnonix.manga.model.booklist.BookListItem
import unnamed.SubscribeEvent
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.model.subscribe.SubscribeResult
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

class BookListDetailViewModel : BaseDataViewModel<BookListData>() {
    /**
     * Read once when the view model is built and sent later as groupId with every likeBooks
     * request.
     */
    private val waitFreeVariationId = BaseApp.get().variation

    /**
     * One result of favorite(): on success only isFavorite is meaningful, on failure the code, msg
     * and network flag are filled and isFavorite stays false.
     */
    data class Favorite(
        var isFavorite: Boolean = false,
        var code: Int = 1000,
        var msg: String = "",
        var shouldCheckNetWork: Boolean = false
    )
    val isFavoriteLiveData = MutableLiveData<Favorite>()
    /**
     * The request sends type 2 to cancel and type 1 to add, and success reports the new state as
     * the opposite of cancel.
     */
    fun favorite(booklistId: Long, cancel: Boolean) {
        ApiRequest("api/new/booklist/favorite").apply {
            addParam("booklistId", booklistId)
            addParam("type", if (cancel) 2 else 1)

            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
                    isFavoriteLiveData.postValue(Favorite(code = code, msg = msg, shouldCheckNetWork = shouldCheckNetWork))
                }

                override fun onSuccess(response: String) {
                    isFavoriteLiveData.postValue(Favorite(isFavorite = !cancel))
                }
            }
        }.execute()
    }

    fun loadData(booklistId: Long, httpTag: String) {
        // Resets the paging cursor first, so a failed reload does not leave readMore continuing
        // from a cursor left by an earlier list.
        timestamp = 0
        ApiRequest("api/new/booklist/details").apply {
            setTag(httpTag)
            addParam("booklistId", booklistId)

            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
                    // The first DataState argument is true for this initial load and false for
                    // readMore, and the sixth is 0 here where readMore's failure uses 3.
                    data.postValue(BaseDataViewModel.DataState(true, code, null, msg, shouldCheckNetWork, 0, 0))
                }

                override fun onSuccess(response: String) {
                    GsonHolder.gson.fromJson<BookListData>(
                        response,
                        object : TypeToken<BookListData>() {}.type
                    ).let {
                        // Stored before the code check, so even a response that is then routed to
                        // onFailure moves the cursor.
                        timestamp = it.timestamp
                        // A parsed body with code 1601 is handled exactly like a transport
                        // failure, with the network-check flag cleared, instead of being posted as
                        // data.
                        if (it.code == 1601) {
                            onFailure(it.code, it.msg ?: "", false)
                        } else
                            data.postValue(
                                BaseDataViewModel.DataState(
                                    true,
                                    it.code,
                                    it,
                                    it.msg ?: "",
                                    false,
                                    if (it.hasMore) 1 else 0,
                                    0
                                )
                            )
                    }
                }
            }
        }.execute()
    }

    fun readMore(booklistId: Long, httpTag: String) {
        ApiRequest("api/new/booklist/details").apply {
            setTag(httpTag)
            addParam("booklistId", booklistId)
            // Passes the cursor from the previous page, which is how the server knows where to
            // continue.
            addParam("timestamp", timestamp)

            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
                    data.postValue(BaseDataViewModel.DataState(false, code, null, msg, shouldCheckNetWork, 3, 0))
                }

                override fun onSuccess(response: String) {
                    GsonHolder.gson.fromJson<BookListData>(
                        response,
                        object : TypeToken<BookListData>() {}.type
                    ).let {
                        // Every page overwrites the cursor, so calling readMore twice without
                        // waiting for the first reply can send the same timestamp twice. Unlike
                        // loadData, no response code is treated as a failure here.
                        timestamp = it.timestamp
                        data.postValue(
                            BaseDataViewModel.DataState(
                                false,
                                it.code,
                                it,
                                it.msg ?: "",
                                false,
                                if (it.hasMore) 1 else 0,
                                0
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    /**
     * Receives the id of a successfully reported list; a failed report posts nothing, so observers
     * only hear about success.
     */
    val reportId = MutableLiveData<Long>()
    fun report(booklistId: Long) {
        ApiRequest("api/new/booklist/report").apply {
            addParam("booklistId", booklistId)

            callback = object : ApiCallback() {
                override fun onSuccess(response: String) {
                    reportId.postValue(booklistId)
                }

                override fun onFailure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
                }
            }
        }.execute()
    }

    /**
     * Each SubscribeResult carries the adapter position, so the screen can update one row, and a
     * final flag that is the liked state the action aimed for.
     */
    val subscribe = MutableLiveData<SubscribeResult>()
    fun subscribe(
        manga: BookListItem,
        position: Int,
        mdl: String,
        mdlID: String
    ) {
        // isLiked chooses the direction: a liked manga is unsubscribed, anything else is
        // subscribed.
        if (manga.isLiked) {
            val array = JSONArray()
            try {
                array.put(JSONObject().apply {
                    put("mangaId", manga.mangaId)
                })
            } catch (e: JSONException) {
            }
            ApiRequest("api/new/user/unLikeBooks").apply {
                callback = object : ApiCallback() {
                    override fun onSuccess(response: String) {
                        GsonHolder.gson.fromJson<ApiResponse>(
                            response,
                            object : TypeToken<ApiResponse>() {}.type
                        ).let {
                            // Only code 1000 counts as success; any other code is passed to
                            // onFailure with the server's errorMsg.
                            if (it.code == 1000) {
                                // The local delete runs in a coroutine and is not awaited, so the
                                // result below can be posted before the row is gone.
                                viewModelScope.launch {
                                    AppDatabase.instance.favoriteComicsDao().deleteFavorite(
                                        manga.mangaId,
                                        AppContext.viewModel(UserViewModel::class.java).getUserId()
                                    )
                                }
                                // The item is changed in place, so the next call with the same
                                // object goes the other way.
                                manga.isLiked = false
                                subscribe.postValue(
                                    SubscribeResult(
                                        null,
                                        position,
                                        false
                                    )
                                )

                                val p314 = 0
                                val p = "p314=$p314|||p14=${manga.mangaId}|||p16=${manga.name}|||" +
                                        "p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                                SideWalkLog.logEvent(EventLog(2, "2.68.15", mdl, mdlID, p = p))
                            } else {
                                onFailure(it.code, it.errorMsg, false)
                            }
                        }
                    }

                    override fun onFailure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
                        // The failure result's flag is false, the state this unsubscribe was
                        // trying to reach.
                        subscribe.postValue(SubscribeResult(code, msg, position, false))
                    }
                }

                // The array holds one object with just the mangaId; it is attached after the
                // callback and before execute.
                addArrayParam("list", array)
                execute()
            }
        } else {
            // A coroutine is needed because the reading history comes from the database before the
            // request can be built.
            viewModelScope.launch {
                val history =
                    AppDatabase.instance.comicsHistoryDao()
                        .findByMangaId(manga.mangaId)
                val list = ArrayList<ModelSubscribeItem>()
                // Sends the last read chapter with the subscription; a manga with no history is
                // sent with chapter index 0.
                list.add(ModelSubscribeItem(manga.mangaId, history?.chapterIndex ?: 0))

                val userViewModel = ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                // User id and region are captured once here and stamped on every comic the server
                // returns.
                val localUid = userViewModel.getUserId()
                val regionId = RegionHelper.getRegion()
                ApiRequest("api/new/user/likeBooks").apply {
                    addParam("channelId", 0)
                    addParam("sourceType", 73)
                    addParam("isFirst", AppConfig.isFirst)
                    addParam("sourceContent", "")
                    addParam("list", list)
                    addParam("groupId", waitFreeVariationId)

                    callback = object : ApiCallback() {
                        override fun onFailure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
                            subscribe.postValue(
                                SubscribeResult(code, msg, position, true)
                            )
                        }

                        override fun onSuccess(response: String) {
                            GsonHolder.gson.fromJson<SubscribeResult>(
                                response,
                                object : TypeToken<SubscribeResult>() {}.type
                            ).let {
                                // Code 1000 is success; any other code goes to onFailure, which
                                // posts a result with the flag set to true.
                                if (it.code == 1000) {
                                    viewModelScope.launch {
                                        // For each returned comic, any stored row for that manga
                                        // and user is deleted before insertAll adds the fresh
                                        // copy.
                                        for (comic in it.comics) {
                                            comic.userId = localUid
                                            comic.language = regionId
                                            AppDatabase.instance.favoriteComicsDao()
                                                .deleteFavorite(comic.mangaId, localUid)
                                        }
                                        AppDatabase.instance.favoriteComicsDao()
                                            .insertAll(it.comics)

                                        // Posted only after the insert inside the coroutine, so
                                        // listeners run after the database write.
                                        EventBusHelper.post(SubscribeEvent(manga.mangaId, true))
                                    }
                                    // Set and posted right away, without waiting for the database
                                    // coroutine above.
                                    manga.isLiked = true
                                    subscribe.postValue(
                                        SubscribeResult(
                                            null,
                                            position,
                                            true
                                        )
                                    )

                                    // This subscribe event uses 1 where the unsubscribe path uses
                                    // 0; all other fields keep the same layout.
                                    val p314 = 1
                                    val p = "p314=$p314|||p14=${manga.mangaId}|||p16=${manga.name}|||" +
                                            "p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                                    SideWalkLog.logEvent(EventLog(2, "2.68.15", mdl, mdlID, p = p))
                                } else {
                                    onFailure(it.code, it.msg ?: "", false)
                                }
                            }
                        }
                    }
                }.execute()
            }
        }
    }
}

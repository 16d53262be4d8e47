/*
 * Backs a screen that lists free comics. loadData fetches the first page of the free-books list
 * and loadMore fetches the pages after it; both post a ListState into data. doSubscribe adds or
 * removes one comic from the user's favorites on the server and mirrors the change in the local
 * favorites table. The paging cursor lastTimestamp is shared state: loadData zeroes it and every
 * successful page response overwrites it, so loadMore only continues from the right place after
 * loadData has succeeded. Subscribe outcomes go to subscribeResult, a SubscribeEvent is posted
 * after the local table is updated, and each successful toggle is also written to the event log.
 */
package com.elnonix.manga.activities.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import ma.ApiCallback
import ma.ApiRequest
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.ModelFreeItem as FreeItem
import unnamed.SubscribeEvent
import com.elnonix.manga.model.favorite.ModelSubscribeItem as LikeBookItem
import com.elnonix.manga.model.favorite.ModelFavoriteResult as SubscribeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

class FreeMoreViewModel : BaseListViewModel() {
    /**
     * Receives one ListState per page response. isRefresh tells observers whether the state came
     * from loadData (true) or loadMore (false). On failure, code and msg are filled instead of
     * data.
     */
    val data = MutableLiveData<BaseListViewModel.ListState<FreeItem>>()
    /**
     * Read once when this ViewModel is created, so a later change to BaseApp's variation is not
     * seen by requests from this instance.
     */
    val waitFreeVariationId =
        BaseApp.get().variation
    /**
     * Carries both outcomes of doSubscribe. On success, position and isSubscribe are set. On
     * failure, code and message are set, isSubscribe is false and position is left at its default.
     */
    val subscribeResult = MutableLiveData<SubscribeResult>()

    /**
     * isCancel picks the path: true unsubscribes through unLikeBooks and false subscribes through
     * likeBooks. position is only echoed back in the success result so the caller can find its
     * row; mangaName, mdl and mdlID only feed the event log.
     */
    fun doSubscribe(
        mangaId: String,
        mangaName: String,
        isCancel: Boolean,
        position: Int,
        sourceType: Int,
        mdl: String,
        mdlID: String
    ) {
        if (isCancel) {
            // The unsubscribe request takes a JSON array of objects, each holding a mangaId; here
            // it always has exactly one entry.
            val comics = JSONArray()
            try {
                comics.put(JSONObject().apply {
                    put("mangaId", mangaId)
                })
            } catch (e: JSONException) {
            }
            ApiRequest("api/new/user/unLikeBooks").apply {
                this.callback = object : ApiCallback() {
                    override fun onSuccess(result: String) {
                        val rst = GsonHolder.gson.fromJson<ApiResponse>(
                            result,
                            object : TypeToken<ApiResponse>() {}.type
                        )
                        // Only response code 1000 counts as success. Any other code is routed into
                        // onFailure below with the server's errorMsg, so the caller sees one
                        // failure shape for both transport and server errors.
                        if (rst.code == 1000) {
                            // The local delete and the bus event run in a coroutine, so
                            // subscribeResult below is posted without waiting for them;
                            // SubscribeEvent listeners are notified only after the delete call.
                            viewModelScope.launch {
                                AppDatabase.favoriteComicsDao()
                                    .deleteFavorite(mangaId, AppContext.viewModel(UserViewModel::class.java).getUserId())
                                EventBusHelper.post(SubscribeEvent(mangaId, false))
                            }
                            subscribeResult.postValue(
                                SubscribeResult(
                                    position = position,
                                    isSubscribe = false
                                )
                            )
                            // Same log fields as the subscribe branch except the first, which is 0
                            // here and 1 there.
                            val content = "p314=0|||p14=$mangaId|||p16=" +
                                    "$mangaName|||p18=comics|||p20=0|||p22=0" +
                                    "|||p56=0|||p58=0|||p100=0"
                            SideWalkLog.logEvent(
                                EventLog(
                                    2, "2.68.15",
                                    mdl, mdlID, et = content
                                )
                            )
                        } else {
                            onFailure(rst.code, rst.errorMsg, false)
                        }
                    }

                    // Also reached from onSuccess for non-1000 codes; isShowDialog is not used in
                    // this branch.
                    override fun onFailure(
                        code: Int,
                        msg: String,
                        isShowDialog: Boolean
                    ) {
                        subscribeResult.postValue(
                            SubscribeResult(
                                code = code,
                                message = msg,
                                isSubscribe = false
                            )
                        )
                    }
                }
                // The array goes through addArrayParam, while the subscribe branch passes its
                // ArrayList through addParam.
                addArrayParam("list", comics).execute()
            }
        } else {
            // Runs on the IO dispatcher because it reads the reading history from the database
            // before the request is built; the request is also started from inside this coroutine.
            viewModelScope.launch(Dispatchers.IO) {
                // readSpeed from the history row is sent as the item's second field; it is 0 when
                // the comic has no history row or the field is null.
                val readChapter =
                    AppDatabase.db.comicsHistoryDao().findByMangaId(mangaId)?.readSpeed
                        ?: 0
                val comics = ArrayList<LikeBookItem>()
                comics.add(LikeBookItem(mangaId, readChapter))
                // Resolved through ViewModelProvider on AppContext's store, which returns the same
                // UserViewModel instance for that store on every call. The id is captured here and
                // reused in the callback.
                val localUid = ViewModelProvider(
                    AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory
                        .getInstance(BaseApp.instance)
                )[UserViewModel::class.java].getUserId()
                // This groupId (the content language) is stored as the saved rows' language. It is
                // separate from the "groupId" request parameter, which sends waitFreeVariationId.
                val groupId = RegionHelper.getRegion()
                ApiRequest("api/new/user/likeBooks").apply {
                    addParam("channelId", 0)
                    addParam("sourceType", sourceType)
                    addParam("isFirst", AppConfig.isFirstSubscribe)
                    addParam("sourceContent", "")
                    addParam("list", comics)
                    addParam("groupId", waitFreeVariationId)
                    callback = object : ApiCallback() {
                        override fun onSuccess(result: String) {
                            val rst = GsonHolder.gson.fromJson<SubscribeResult>(
                                result,
                                object : TypeToken<SubscribeResult>() {}.type
                            )
                            if (rst.code == 1000) {
                                viewModelScope.launch {
                                    // Each returned item is stamped with the user id and language,
                                    // and any saved row for that mangaId and user is deleted
                                    // before insertAll runs. Example: if the server returns one
                                    // item for mangaId 42 that is already saved, the old row is
                                    // deleted first and then the returned row is inserted.
                                    rst.result.forEach { c ->
                                        c.userId = localUid
                                        c.language = groupId
                                        AppDatabase.favoriteComicsDao().deleteFavorite(
                                            c.mangaId, localUid
                                        )
                                    }
                                    AppDatabase.favoriteComicsDao()
                                        .insertAll(rst.result)
                                    EventBusHelper.post(
                                        SubscribeEvent(
                                            mangaId, true
                                        )
                                    )
                                }
                                subscribeResult.postValue(
                                    SubscribeResult(
                                        position = position,
                                        isSubscribe = true
                                    )
                                )
                                val content = "p314=1|||p14=$mangaId|||p16=" +
                                        "$mangaName|||p18=comics|||p20=0|||p22=0" +
                                        "|||p56=0|||p58=0|||p100=0"
                                // Logged only after a successful subscribe; failures reach
                                // onFailure and are not logged.
                                SideWalkLog.logEvent(
                                    EventLog(
                                        2, "2.68.15",
                                        mdl, mdlID, et = content
                                    )
                                )
                            } else {
                                // msg may be null in this response model, so an empty string is
                                // passed to satisfy onFailure's non-null parameter.
                                onFailure(rst.code, rst.msg ?: "", false)
                            }
                        }

                        override fun onFailure(
                            code: Int,
                            msg: String,
                            isShowDialog: Boolean
                        ) {
                            subscribeResult.postValue(
                                SubscribeResult(
                                    code = code,
                                    message = msg,
                                    isSubscribe = false
                                )
                            )
                        }
                    }
                }.execute()
            }
        }
    }

    fun loadData(httpTag: String, type: Int, category: String) {
        // Reset before the request so the first page is always requested with timestamp 0,
        // whatever a previous loadMore left behind.
        lastTimestamp = 0
        ApiRequest("api/new/find/freeBooks/more").apply {
            setTag(httpTag)
            addParam("type", type)
            addParam("category", category)
            addParam("timestamp", lastTimestamp)
            callback = object : ApiCallback() {
                override fun onSuccess(result: String) {
                    val rst = GsonHolder.gson.fromJson<BaseListViewModel.ModelBaseList<FreeItem>>(
                        result,
                        object : TypeToken<BaseListViewModel.ModelBaseList<FreeItem>>() {}.type
                    )
                    // The server's timestamp becomes the cursor for the next loadMore. Example:
                    // the first page returns timestamp 1700 and nextPage true, so loadMode is 1
                    // and the next loadMore sends timestamp=1700; if that page returns nextPage
                    // false, loadMode becomes 0.
                    lastTimestamp = rst.timestamp
                    data.postValue(rst.run {
                        // 1 while more pages can be loaded, 0 at the end
                        BaseListViewModel.ListState(
                            isRefresh = true,
                            loadMode = if (rst.nextPage) 1 else 0,
                            data = rst.list
                        )
                    })
                }

                // A failure leaves lastTimestamp at 0 from the reset above and posts no data;
                // isShowDialog is forwarded as shouldCheckNetwork.
                override fun onFailure(code: Int, msg: String, isShowDialog: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListState(
                            isRefresh = true,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isShowDialog
                        )
                    )
                }

            }
        }.execute()
    }

    /**
     * Unlike loadData, it does not change the cursor before sending, so it continues from the
     * timestamp stored by the last successful page response.
     */
    fun loadMore(httpTag: String, type: Int, category: String) {
        ApiRequest("api/new/find/freeBooks/more").apply {
            setTag(httpTag)
            addParam("type", type)
            addParam("category", category)
            addParam("timestamp", lastTimestamp)
            callback = object : ApiCallback() {
                override fun onSuccess(result: String) {
                    val rst = GsonHolder.gson.fromJson<BaseListViewModel.ModelBaseList<FreeItem>>(
                        result,
                        object : TypeToken<BaseListViewModel.ModelBaseList<FreeItem>>() {}.type
                    )
                    lastTimestamp = rst.timestamp
                    data.postValue(rst.run {
                        BaseListViewModel.ListState(
                            false, if (rst.nextPage) 1 else 0, data = rst.list
                        )
                    })
                }

                // A failure leaves lastTimestamp unchanged, so calling loadMore again requests the
                // same page.
                override fun onFailure(code: Int, msg: String, isShowDialog: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListState(
                            false,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isShowDialog
                        )
                    )
                }
            }
        }.execute()
    }
}

/*
 * Loads an exchange code's detail and the user's code redemption history from the server, marks
 * which listed comics and novels the user already favorites, sorts the list and publishes it
 * through LiveData. The detail path runs fetchCodeDetail or onCodeResponse, which store the parsed
 * FreeCode in code; fetchComicsFavorite then asks the server which type-2 items are liked, and
 * getComicsFavorite merges that with the local favorite-comic table before posting to comicsData.
 * Favoriting runs toFavorite, then favoriteComics, then favoriteNovel, where each network step
 * starts only after the previous one succeeds. Comics and novels favorited in one pass collect in
 * favoriteItems, and the outcome of the whole chain is posted to novelFavoriteData.
 */
package com.elnonix.manga.profile.free_code

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.AppHolder

import com.elnonix.manga.util.EventBusHelper as EventBus

import freecode.FreeCode
import freecode.FreeCodeItem

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import kotlinx.coroutines.launch

import events.ComicFavoriteEvent
import events.NovelFavoriteEvent

import unnamed.BaseModel
import model.BaseResponse
import model.JsonUtils

import favorite.ComicFavoriteResponse
import favorite.ComicReadItem
import favorite.NovelReadItem

import org.json.JSONArray

import report.LanguageUtil
import report.ReportHelper

import helper.GuideHelper
import helper.Logger

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import paging.ListResult

class FreeCodeViewModel : BaseListViewModel<FreeCode>() {

    /**
     * Receives either the sorted FreeCode as data or, when the detail request fails, its error
     * code, message and loadLocal flag.
     */
    val comicsData = MutableLiveData<State<FreeCode>>()
    /**
     * Posted by fetchCodeRecords with either the record list or an error code and message.
     */
    val codeRecordData: MutableLiveData<ListResult.Data<CodeRecord>> = MutableLiveData()
    /**
     * Null until a detail is parsed. When it is null, fetchComicsFavorite still ends in
     * getComicsFavorite, which then posts a State whose data is null.
     */
    var code: FreeCode? = null
    /**
     * Carries the final result of the favorite chain: a copy of favoriteItems on success, or the
     * error code and message of the step that failed.
     */
    val novelFavoriteData: MutableLiveData<ListResult.Data<FreeCodeItem>> = MutableLiveData()
    /**
     * Cleared at the start of favoriteComics, then filled with the comics and novels whose
     * requests succeeded. It is always posted as a fresh ArrayList copy, so observers do not see
     * later clears.
     */
    val favoriteItems = ArrayList<FreeCodeItem>()

    /**
     * On success only the page's list is posted and the other page fields are dropped. On failure
     * loadLocal takes the httpSuc flag from the callback.
     */
    fun fetchCodeRecords() {
        val builder = APIBuilder("api/new/exchangecode/record")
        builder.callback = object : HttpRequest.IHttpRequestCallback() {
            override fun onSuccess(data: String) {
                val result: ListResult.Page<CodeRecord> = JsonUtils.gson.fromJson(
                    data,
                    object : TypeToken<ListResult.Page<CodeRecord>>() {}.type
                )
                codeRecordData.postValue(ListResult.Data(data = result.list))
            }

            override fun onFailure(code: Int, msg: String, httpSuc: Boolean) {
                codeRecordData.postValue(
                    ListResult.Data(
                        code = code,
                        message = msg,
                        loadLocal = httpSuc
                    )
                )
            }
        }
        builder.enqueue()
    }

    /**
     * Sends the ids of type-2 items in code as a JSON array. If there are none, or code is null,
     * the network call is skipped and local comic favorites are merged with an empty map. A failed
     * request also falls back to an empty map, so the list is still posted.
     */
    fun fetchComicsFavorite() {
        val list = JSONArray()
        val novels = code?.list?.filter {
            it.type == 2
        }
        if (novels.isNullOrEmpty()) {
            viewModelScope.launch {
                getComicsFavorite(mapOf())
            }
        } else {
            novels.forEach {
                list.put(it.id)
            }
            val builder = APIBuilder("api/novel/user/like/bookids/detail")
            builder.callback = object : HttpRequest.IHttpRequestCallback() {
                override fun onSuccess(data: String) {
                    val result: NovelFavorite = JsonUtils.gson.fromJson(
                        data,
                        object : TypeToken<NovelFavorite>() {}.type
                    )
                    // Only entries whose value is true are kept, and a null books map becomes
                    // empty; for example, {"12": true, "15": false} becomes {"12": true}.
                    viewModelScope.launch {
                        getComicsFavorite(result.books?.filter { it2 ->
                            it2.value
                        } ?: mapOf())
                    }
                }

                override fun onFailure(code: Int, msg: String, httpSuc: Boolean) {
                    viewModelScope.launch {
                        getComicsFavorite(mapOf())
                    }
                }
            }
            builder.putAndEnqueue("novelIds", list)
        }
    }

    /**
     * Must run in a coroutine because it reads the local favorite-comic table. It marks items as
     * selected, but only ever sets the flag to true, so items already selected stay selected. Ids
     * are matched as the same string against both the local table and the novel map.
     */
    private suspend fun getComicsFavorite(favoriteNovel: Map<String, Boolean>) {
        val favoriteIds = AppDatabase.instance.favoriteComicDao()
            .queryFavoriteComic()
        if (favoriteNovel.isEmpty() && favoriteIds.isEmpty()) {
            // sortedWith is a stable sort, so sorting by descending comicId and then by ascending
            // sortName yields name order with ties broken by higher id. For example, A(3), A(7),
            // B(5) become 7, 5, 3 after the first pass and A7, A3, B5 after the second.
            code?.list =
                code?.list?.sortedWith(ComicIdDescComparatorA())
                    ?.sortedWith(ComicNameAscComparatorA())
                    ?.toMutableList()
            comicsData.postValue(State(data = code))
        } else {
            code?.list?.forEach {
                // An item is selected if its id appears in the local comic favorites or maps to
                // true in the server's novel answer.
                if ((favoriteIds.isNotEmpty() && favoriteIds.contains(it.id)) ||
                    (favoriteNovel.isNotEmpty() && favoriteNovel.containsKey(it.id) && favoriteNovel[it.id] == true)
                ) {
                    it.selected = true
                }
            }
            code?.list =
                code?.list?.sortedWith(ComicIdDescComparatorB())
                    ?.sortedWith(ComicNameAscComparatorB())
                    ?.toMutableList()
            comicsData.postValue(State(data = code))
        }
    }

    fun fetchCodeDetail(code: String, needFavorite: Boolean) {
        val builder = APIBuilder("api/new/exchangecode/detail")
        builder.put("code", code)
        builder.callback = object : HttpRequest.IHttpRequestCallback() {
            override fun onSuccess(data: String) {
                this@FreeCodeViewModel.code = JsonUtils.gson.fromJson(data, object : TypeToken<FreeCode>() {}.type)
                // Shift a positive timestamp by the stored time difference
                this@FreeCodeViewModel.code?.apply {
                    // A timestamp of zero or below is left untouched. For example, a timestamp of
                    // 1000 with a timeDiff of 30 becomes 970.
                    if (timestamp > 0) {
                        timestamp -= Logger.timeDiff
                    }
                }
                // With needFavorite false the list is only sorted, and selected flags keep
                // whatever the parsed JSON gave them.
                if (needFavorite) {
                    fetchComicsFavorite()
                } else {
                    this@FreeCodeViewModel.code?.list =
                        this@FreeCodeViewModel.code?.list?.sortedWith(ComicIdDescComparator())
                            ?.sortedWith(ComicNameAscComparator())
                            ?.toMutableList()
                    comicsData.postValue(State(data = this@FreeCodeViewModel.code))
                }
            }

            override fun onFailure(
                code: Int,
                msg: String,
                httpSuc: Boolean
            ) {
                // Here code is the integer error from the callback, not the stored FreeCode.
                comicsData.postValue(State(code = code, message = msg, loadLocal = httpSuc))
            }
        }
        builder.enqueue()
    }

    /**
     * Parses a detail response obtained elsewhere. Unlike fetchCodeDetail, it applies no timestamp
     * shift and always goes on to resolve favorites.
     */
    fun onCodeResponse(response: String) {
        code =
            JsonUtils.gson.fromJson(response, object : TypeToken<FreeCode>() {}.type)
        fetchComicsFavorite()
    }

    /**
     * Copies both lists with toMutableList, so later changes by the caller do not reach the chain.
     * It launches on viewModelScope because favoriteComics suspends for database reads.
     */
    fun toFavorite(
        code: FreeCode,
        comicsFavorite: List<FreeCodeItem>,
        novelFavorite: List<FreeCodeItem>,
        preMdl: String = "",
        preMdlID: String = ""
    ) {
        viewModelScope.launch {
            favoriteComics(
                code,
                comicsFavorite.toMutableList(),
                novelFavorite.toMutableList(),
                preMdl = preMdl,
                preMdlID = preMdlID
            )
        }
    }

    /**
     * With singleFavorite true the comics are stored and logged, but favoriteItems is not filled,
     * no novel step or comic event follows, and no error is posted. With an empty comic list it
     * goes straight to the novel step.
     */
    suspend fun favoriteComics(
        code: FreeCode,
        favorite: List<FreeCodeItem>,
        novelFavorite: List<FreeCodeItem>,
        singleFavorite: Boolean = false,
        preMdl: String = "",
        preMdlID: String = ""
    ) {
        favoriteItems.clear()
        if (favorite.isEmpty()) {
            favoriteNovel(code, novelFavorite, preMdl = preMdl, preMdlID = preMdlID)
            return
        }

        // The analytics event is logged only when there is at least one comic to send.
        FirebaseAnalytics.getInstance(AppHolder.context()).logEvent("favorite", null)

        val comics = ArrayList<ComicReadItem>()
        // Each comic is paired with its local read count, which is 0 when no read record exists.
        favorite.forEach { comic ->
            val record = AppDatabase.instance.comicReadRecordDao()
                .queryRecord(comic.id)
            comics.add(ComicReadItem(comic.id, record?.readCount ?: 0))
        }

        // The shared UserViewModel comes from the app-wide store owner. userId is read once here,
        // and the success callback uses that captured value.
        val vm = ViewModelProvider(
            AppHolder.viewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java]
        val userId = vm.getUserId()
        val language = LanguageUtil.getCurrentLanguageSite()

        val builder = APIBuilder("api/new/user/likeBooks")
        builder.put("channelId", 0)
        builder.put("sourceType", 9)
        builder.put("isFirst", GuideHelper.isFirst)
        builder.put("sourceContent", "")
        // list carries the id and read-count pairs built above.
        builder.put("list", comics)
        builder.put("groupIds", arrayListOf<String>())
        builder.callback = object : HttpRequest.IHttpRequestCallback() {
            override fun onSuccess(data: String) {
                val result: ComicFavoriteResponse = JsonUtils.gson.fromJson(
                    data,
                    object : TypeToken<ComicFavoriteResponse>() {}.type
                )
                // Only response code 1000 counts as success. Any other code posts the server's
                // code and message, or an empty message when msg is null, unless singleFavorite is
                // set.
                if (result.code == 1000) {
                    viewModelScope.launch {
                        // The key-value entry stored under the page key is passed to getSourceDW,
                        // with 0 used when it is missing.
                        val eventID = AppDatabase.instance.keyValueDao()
                            .queryValue("2.68.15")
                        val info = ReportHelper.getSourceDW(
                            eventID ?: 0, 0
                        )
                        // Each returned item is stamped with the captured user, the current
                        // language and the code's timestamp. The favorite row is updated and a
                        // report event is logged with the code's id, channel and source appended,
                        // and the whole batch is then inserted.
                        result.list.forEach { item ->
                            item.userId = userId
                            item.language = language
                            item.timestamp = code.timestamp
                            AppDatabase.instance.favoriteComicDao()
                                .updateFavorite(item.comicId, userId)
                            val map = ReportHelper.addItemFavorite(
                                item.comicId,
                                item.name,
                                isCompleted = item.status == 0,
                                hasUpdate = item.hasUpdate
                            ).plus(
                                "|||p644=${code.codeId}|||p646=${code.channel}|||p648=${code.source}"
                            ).plus("|||p314=1|||p352=$info")
                            SideWalkLog.d(
                                EventLog(
                                    2,
                                    eventPage = "2.68.15",
                                    preEventPage = preMdl,
                                    preEventMdl = preMdlID,
                                    extMap = map
                                )
                            )
                        }
                        AppDatabase.instance.favoriteComicDao()
                            .insertAll(result.list)
                        // Comics are added to favoriteItems before the novel step starts, so the
                        // single post at the end of the chain includes both kinds. The comic event
                        // is posted after favoriteNovel returns, and that call only enqueues its
                        // request.
                        if (!singleFavorite) {
                            favoriteItems.addAll(favorite)
                            favoriteNovel(code, novelFavorite, preMdl = preMdl, preMdlID = preMdlID)
                            EventBus.post(ComicFavoriteEvent("", true))
                        }
                    }
                } else {
                    if (!singleFavorite) {
                        novelFavoriteData.postValue(
                            ListResult.Data(
                                code = result.code, message = result.msg ?: ""
                            )
                        )
                    }
                }
            }

            override fun onFailure(code: Int, msg: String, httpSuc: Boolean) {
                if (!singleFavorite) {
                    novelFavoriteData.postValue(
                        ListResult.Data(
                            code = code, message = msg
                        )
                    )
                }
            }
        }
        builder.enqueue()
    }

    /**
     * An empty novel list posts favoriteItems right away; this is the normal ending when there are
     * no novels after the comics. With loadLocal true the request is still sent, but both
     * callbacks do nothing, so nothing is posted.
     */
    suspend fun favoriteNovel(
        code: FreeCode,
        favorite: List<FreeCodeItem>,
        message: String = "",
        loadLocal: Boolean = false,
        preMdl: String = "",
        preMdlID: String = ""
    ) {
        if (favorite.isEmpty()) {
            novelFavoriteData.postValue(
                ListResult.Data(
                    data = ArrayList(favoriteItems),
                    message = message
                )
            )
            return
        }

        val comics = ArrayList<NovelReadItem>()
        // Each id must parse as a Long, otherwise toLong throws NumberFormatException.
        favorite.forEach { comic ->
            val record = AppDatabase.instance.novelReadRecordDao()
                .queryRecord(comic.id.toLong())
            comics.add(NovelReadItem(comic.id.toLong(), record?.readCount ?: 0))
        }

        val builder = APIBuilder("api/novel/user/likeNovels")
        builder.put("list", comics)
        builder.callback = object : HttpRequest.IHttpRequestCallback() {

            override fun onSuccess(data: String) {
                if (!loadLocal) {
                    val result: BaseResponse = JsonUtils.gson.fromJson(
                        data,
                        object : TypeToken<BaseResponse>() {}.type
                    )
                    if (result.code == 1000) {
                        // Report logging runs in its own coroutine, apart from the one that
                        // updates favoriteItems and posts the result.
                        viewModelScope.launch {
                            val eventID = AppDatabase.instance.keyValueDao()
                                .queryValue("2.68.15")
                            val info = ReportHelper.getSourceDW(
                                eventID ?: 0, 0
                            )
                            favorite.forEach { comic ->
                                val map = ReportHelper.addNovelFavorite(
                                    comic.id,
                                    comic.name
                                ).plus(
                                    "|||p644=${code.codeId}|||p646=${code.channel}|||p648=${code.source}"
                                ).plus("|||p314=1|||p352=$info")
                                SideWalkLog.d(
                                    EventLog(
                                        2,
                                        eventPage = "2.68.15",
                                        preEventPage = preMdl,
                                        preEventMdl = preMdlID,
                                        extMap = map
                                    )
                                )
                            }
                        }
                        // The posted copy holds any comics added by favoriteComics plus these
                        // novels, along with the message passed in.
                        viewModelScope.launch {
                            favoriteItems.addAll(favorite)
                            novelFavoriteData.postValue(
                                ListResult.Data(
                                    data = ArrayList(favoriteItems),
                                    message = message
                                )
                            )
                        }
                        // The novel event is posted right after the coroutines are launched and
                        // does not wait for them.
                        EventBus.post(NovelFavoriteEvent(0, true))
                    } else {
                        novelFavoriteData.postValue(
                            ListResult.Data(
                                code = result.code,
                                message = result.msg.orEmpty()
                            )
                        )
                    }
                }
            }

            override fun onFailure(code: Int, msg: String, httpSuc: Boolean) {
                if (!loadLocal) {
                    novelFavoriteData.postValue(ListResult.Data(code = code, message = msg))
                }
            }
        }
        builder.enqueue()
    }

    /**
     * Maps a novel id string to whether the user likes it. Equality and the hash depend only on
     * books, and a null map hashes to 0.
     */
    class NovelFavorite : BaseResponse() {
        val books: Map<String, Boolean>? = null

        override fun toString(): String {
            return "ModelNovelFavorite(books=$books)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NovelFavorite) return false

            if (books != other.books) return false

            return true
        }

        override fun hashCode(): Int {
            return books?.hashCode() ?: 0
        }
    }

    /**
     * This comparator and its B and unsuffixed variants share the same logic. compareValues places
     * a null sortName before any non-null one.
     */
    class ComicNameAscComparatorA : Comparator<FreeCodeItem> {
        override fun compare(o1: FreeCodeItem, o2: FreeCodeItem): Int {
            return compareValues(o1.sortName, o2.sortName)
        }
    }

    class ComicNameAscComparatorB : Comparator<FreeCodeItem> {
        override fun compare(o1: FreeCodeItem, o2: FreeCodeItem): Int {
            return compareValues(o1.sortName, o2.sortName)
        }
    }

    /**
     * Swapping the arguments gives descending comicId order, and a null id sorts last.
     */
    class ComicIdDescComparatorA : Comparator<FreeCodeItem> {
        override fun compare(o1: FreeCodeItem, o2: FreeCodeItem): Int {
            return compareValues(o2.comicId, o1.comicId)
        }
    }

    class ComicIdDescComparatorB : Comparator<FreeCodeItem> {
        override fun compare(o1: FreeCodeItem, o2: FreeCodeItem): Int {
            return compareValues(o2.comicId, o1.comicId)
        }
    }

    class ComicNameAscComparator : Comparator<FreeCodeItem> {
        override fun compare(o1: FreeCodeItem, o2: FreeCodeItem): Int {
            return compareValues(o1.sortName, o2.sortName)
        }
    }

    class ComicIdDescComparator : Comparator<FreeCodeItem> {
        override fun compare(o1: FreeCodeItem, o2: FreeCodeItem): Int {
            return compareValues(o2.comicId, o1.comicId)
        }
    }

    /**
     * One entry of the redemption history. Fields start as an empty string and 0, and equality and
     * the hash use both fields, combined with the usual multiplier of 31.
     */
    class CodeRecord : BaseModel() {
        val code: String = ""
        val timestamp: Long = 0

        override fun toString(): String {
            return "ModelCodeRecord(code=$code, timestamp=$timestamp)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CodeRecord) return false

            if (code != other.code) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }
    }
}

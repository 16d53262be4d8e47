/*
 * Redeems and looks up exchange codes and adds the titles they unlock to the user's favourites,
 * sending each request through APIBuilder on the IO dispatcher. Each result goes to a LiveData:
 * codeDetailResult for a redeemed or looked-up code, codeRecords for the redemption history and
 * favoriteResult for favourite calls. The last parsed code is held in codeDetail, which
 * getComicsFavorite checks against the local favourites table and re-sorts before posting, so a
 * detail must be loaded or set before that step runs. Favouriting reads the local reading-progress
 * tables to attach a chapter position to each title sent.
 */
package com.elnonix.manga.increase.free_code

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionResult
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import lib.manga.app.data.reward.DataResult
import unnamed.AppSettings
import unnamed.BaseModel
import unnamed.DetailComparator
import java.util.Locale
import unnamed.AppContext

class FreeCodeViewModel : BaseViewModel<ModelCode>() {
    /**
     * The code parsed last, shared by exchangeCode, getCodeDetail and setCodeDetail;
     * getComicsFavorite changes its list in place, so a later request replaces whatever an earlier
     * one marked and sorted.
     */
    var codeDetail: ModelCode? = null
    val codeRecords = MutableLiveData<BaseListViewModel.ModelBaseList<ModelCodeRecord>>()
    val codeDetailResult = MutableLiveData<DataResult<ModelCode>>()
    val favoriteResult = MutableLiveData<ActionResult>()
    /**
     * Cleared at the start of every favoriteComics call; nothing in this class adds to it.
     */
    val favoriteComicsIds = ArrayList<String>()

    fun exchangeCode(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/exchangecode/exchange")
            // The code is upper-cased with Locale.ROOT so the result does not change with the
            // device language, so "abc12" is sent as "ABC12"; getCodeDetail sends its code
            // unchanged.
            request.params["code"] = code.uppercase(Locale.ROOT)
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val model = fromJson<ModelCode>(result)
                    codeDetail = model
                    // postValue is needed because this runs on an IO thread, and LiveData's
                    // setValue must be called on the main thread.
                    codeDetailResult.postValue(DataResult(data = model))
                }

                // A refused code reaches the observers with its code and message (1901 ended,
                // 1902 not started yet, 1903 already used ...).
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    codeDetailResult.postValue(DataResult(code = code, msg = msg))
                }
            }
            request.post()
        }
    }

    fun getCodeRecord() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/exchangecode/record")
            // Only success is overridden here, so codeRecords gets a value only when the record
            // request succeeds.
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val records = fromJson<BaseListViewModel.ModelBaseList<ModelCodeRecord>>(result)
                    codeRecords.postValue(records)
                }
            }
            request.post()
        }
    }

    fun getCodeDetail(code: String, needShowFavorite: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/exchangecode/detail")
            request.params["code"] = code
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    codeDetail = fromJson<ModelCode>(result)
                    // With needShowFavorite the detail is posted only after getComicsFavorite has
                    // marked and sorted it; without it the list is posted in server order.
                    if (needShowFavorite) {
                        getComicsFavorite()
                    } else {
                        codeDetailResult.postValue(DataResult(data = codeDetail))
                    }
                }
            }
            request.post()
        }
    }

    /**
     * Parses a code detail the caller already has, then always runs the favourite marking and
     * sorting before posting it.
     */
    fun setCodeDetail(response: String) {
        viewModelScope.launch(Dispatchers.IO) {
            codeDetail = fromJson<ModelCode>(response)
            getComicsFavorite()
        }
    }

    private suspend fun getComicsFavorite() = withContext(Dispatchers.IO) {
        // The UserViewModel comes from the app-wide AppContext.viewModelStore, so this reads the
        // same user instance the rest of the app uses, not one tied to this view model.
        val userId = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java].getUserId()
        val favoriteIds = AppDatabase.favoriteComicsDao().getComicIds(userId)
        // With no local favourites nothing can be marked, so the list is sorted with its own pair
        // of comparators and posted at once.
        if (favoriteIds.isEmpty()) {
            codeDetail?.let {
                // sortedWith is a stable sort, so the second comparator decides the order and the
                // first only breaks its ties: two items equal under DetailComparator(20) keep the
                // order DetailComparator(22) gave them.
                it.list = it.list
                    ?.sortedWith(DetailComparator(22))
                    ?.sortedWith(DetailComparator(20))
                    ?.toMutableList()
            }
            codeDetailResult.postValue(DataResult(data = codeDetail))
            return@withContext
        }
        // Mark the comics of this code that the user already follows
        codeDetail?.list?.forEach { detail ->
            if (favoriteIds.isNotEmpty() && favoriteIds.contains(detail.bookId)) {
                detail.isFavorite = true
            }
        }
        // Same two-pass ordering as above with the other comparator pair, applied after isFavorite
        // has been set, so the comparators can use that flag.
        codeDetail?.let {
            it.list = it.list
                ?.sortedWith(DetailComparator(23))
                ?.sortedWith(DetailComparator(21))
                ?.toMutableList()
        }
        codeDetailResult.postValue(DataResult(data = codeDetail))
    }

    fun toFavorite(code: ModelCode?, comicsFavorite: List<ModelCodeDetail>, preMdl: String, preMdlID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The list is copied so that changes the caller makes later do not affect the request
            // being built on the IO thread.
            favoriteComics(code, comicsFavorite.toMutableList(), preMdl = preMdl, preMdlID = preMdlID)
        }
    }

    suspend fun favoriteComics(
        code: ModelCode?,
        comicsFavorite: List<ModelCodeDetail>,
        fromCodeDetail: Boolean = false,
        preMdl: String = "",
        preMdlID: String = ""
    ) {
        favoriteComicsIds.clear()
        // An empty selection posts a default ActionResult and returns before the analytics event
        // or any request, so observers still get an answer.
        if (comicsFavorite.isEmpty()) {
            favoriteResult.postValue(ActionResult())
            return
        }
        FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent("favorite", null)
        val subscribeItems = ArrayList<ModelSubscribeItem>()
        for (detail in comicsFavorite) {
            // The furthest chapter read; a comic with no local record is subscribed from chapter
            // index 0.
            val chapterIndex = AppDatabase.chapterReadDao().getReadChapterIndex(detail.bookId).maxOrNull()
            // For example, if read indexes [0, 3, 7] are stored for a book, it is subscribed at 7.
            subscribeItems.add(ModelSubscribeItem(detail.bookId, chapterIndex ?: 0))
        }
        val userViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        )[UserViewModel::class.java]
        val userId = userViewModel.getUserId()
        val userType = if (AppSettings.userType < 0) 0 else AppSettings.userType
        // The user's experiment group: the variation the event logs report.
        val groupIds = ArrayList<String>()
        groupIds.add(BaseApp.get().variation.toString())
        val request = APIBuilder("api/new/user/likeBooks")
        // The list and groupIds collections are placed into params as they are, and the serializer
        // turns them into the request body.
        request.params["channelId"] = 0
        request.params["sourceType"] = 9
        request.params["isFirst"] = AppConfig.isFirstTimeLike
        request.params["sourceContent"] = ""
        request.params["list"] = subscribeItems
        request.params["groupIds"] = groupIds
        request.listener = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                // The parsed result is discarded; success is reported only through favoriteResult.
                fromJson<ModelFavoriteResult>(result)
                favoriteResult.postValue(ActionResult(true))
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                favoriteResult.postValue(ActionResult(errorMsg = msg))
            }
        }
        request.post()
    }

    /**
     * A code's novels join the user's novel favourites (api/novel/user/likeNovels), each with the
     * number of its chapters read here; an empty selection posts a default result and sends nothing.
     */
    suspend fun favoriteNovels(code: ModelCode?, novels: List<ModelCodeDetail>, preMdl: String = "", preMdlID: String = "") {
        if (novels.isEmpty()) {
            favoriteResult.postValue(ActionResult())
            return
        }
        val list = ArrayList<Map<String, Any>>()
        for (novel in novels) {
            // A bookId that is not a number is looked up under 0; readCount counts stored chapter
            // entries, so a novel with chapters 1, 2 and 5 read sends 3, while the id itself is
            // sent as the original string.
            val readCount = AppDatabase.db.novelReadChapterDao().getReadChapterIndexList(novel.bookId.toLongOrNull() ?: 0L).size
            list.add(mapOf("id" to novel.bookId, "readCount" to readCount))
        }
        val request = APIBuilder("api/novel/user/likeNovels")
        request.params["list"] = list
        request.listener = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                favoriteResult.postValue(ActionResult(true))
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                favoriteResult.postValue(ActionResult(errorMsg = msg))
            }
        }
        request.post()
    }

    /**
     * The Moshi-generated adapter fills in the defaults, an empty code and timestamp 0, when a
     * record in the JSON lacks those fields.
     */
    @JsonClass(generateAdapter = true)
    data class ModelCodeRecord(
        val code: String = "",
        val timestamp: Long = 0L
    ) : BaseModel(0)
}

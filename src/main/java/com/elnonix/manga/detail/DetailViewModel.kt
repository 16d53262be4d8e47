package com.elnonix.manga.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelDetail
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.ChapterWindow
import unnamed.ComicHistory
import unnamed.DetailState
import unnamed.ResultInfo

open class DetailViewModel : BaseViewModel<ModelDetail>() {

    /** The detail answer: a [ResultInfo] whose payload is the [ModelDetail] (or the error). */
    val detailLive = MutableLiveData<ResultInfo>()
    /** The book's free-reading state (wait for free, reading tickets, exchange code). */
    var detailStateLive: MutableLiveData<DetailState>? = null
    /** The chapter list of the book (from the detail answer or a chapter refresh). */
    var chapterData: MutableLiveData<List<ModelChapter>>? = null
    /** The reading history of the book, null when it was never opened. */
    var currentReadChapter: MutableLiveData<ComicHistory?>? = null
    /** The indexes of the chapters already read. */
    var readChapterIndex: MutableLiveData<List<Int>>? = null
    /** The time left until the next wait-for-free chapter, when one is being waited for. */
    val waitFreeLeftTime = MutableLiveData<Long>()
    /** The speed-up card offered with a running wait-for-free. */
    val accelerateCardLive = MutableLiveData<ComicsPayViewModel.ModelWait4FreeAccelerateCard>()
    val rewardLive = MutableLiveData<ModelRateReward>()
    /** The share text of the book: a [ResultInfo] whose payload is a [ComicsShare]. */
    val shareLive = MutableLiveData<ResultInfo>()
    val rateLive = MutableLiveData<Any>()
    val guessLikeLive = MutableLiveData<List<ModelMachineRecommend>>()
    val guessLikeList = ArrayList<ModelMachineRecommend>()
    val pendingGuessLike = ArrayList<ModelMachineRecommend>()
    var pageIndex = 0
    var suggestComicsLive: MutableLiveData<List<ModelMachineRecommend>>? = null
    var timestamp: Long = 0L
    var subscribeLive: MutableLiveData<ModelFavoriteResult>? = null

    var chapterWindowLive: MediatorLiveData<ChapterWindow>? = null
    var waitFreeAccelerateCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null

    /**
     * Sets up the live data of one book: the chapter window follows both the chapter list and the
     * reading history, whichever changes; the history and the read chapters are read from the
     * local database.
     */
    fun initData(mangaId: String) {
        val chapters = MutableLiveData<List<ModelChapter>>()
        val history = MutableLiveData<ComicHistory?>()
        chapterData = chapters
        currentReadChapter = history
        readChapterIndex = MutableLiveData()
        detailStateLive = MutableLiveData()
        subscribeLive = MutableLiveData()
        suggestComicsLive = MutableLiveData()
        chapterWindowLive = MediatorLiveData<ChapterWindow>().apply {
            addSource(chapters) { list ->
                emitChapterList(history.value?.chapterId ?: "", list)
            }
            addSource(history) {
                emitChapterList(it?.chapterId ?: "", chapters.value ?: emptyList())
            }
        }
        loadReadHistory(mangaId)
    }

    /** Reads the book's history and read chapters from the local database again. */
    fun loadReadHistory(mangaId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            currentReadChapter?.postValue(AppDatabase.historyDao().findByMangaId(mangaId))
            readChapterIndex?.postValue(AppDatabase.chapterReadDao().getReadChapterIndex(mangaId))
        }
    }

    fun getGuessLike(needShowCount: Int, position: Int, mangaId: String) {
        var showCount = needShowCount
        // Only refill the display when the pool holds enough items for the request. A count of
        // zero or less, or too small a pool, leaves the shown list untouched and goes straight to
        // the pool check.
        if (showCount > 0 && pendingGuessLike.size >= showCount) {
            val tempList = ArrayList<ModelMachineRecommend>()
            tempList.addAll(pendingGuessLike.subList(0, showCount))
            // removeAll drops every pool entry equal to a taken item, so duplicates further down
            // the pool go too.
            pendingGuessLike.removeAll(tempList)
            if (showCount == 1) {
                // the picked item is already on screen, take the next one from the pool
                if (guessLikeList.contains(tempList[0])) {
                    // Each pass has already removed one item from the pool, so the recursion ends
                    // once the pool holds fewer than showCount items.
                    getGuessLike(showCount, position, mangaId)
                    return
                }
                // position must be a valid index in guessLikeList, or this throws.
                guessLikeList[position] = tempList[0]
            } else {
                // Any count above one replaces the whole shown list rather than a single slot.
                guessLikeList.clear()
                guessLikeList.addAll(tempList)
            }
            // postValue because this may run off the main thread.
            guessLikeLive.postValue(ArrayList(guessLikeList))
            showCount = 0
        }
        // keep at least four items in the pool
        if (pendingGuessLike.size >= 4) return
        // The count still to show rides along: once the pool is refilled the callback asks again.
        val stillToShow = Ref.IntRef().apply { element = showCount }
        viewModelScope.launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            val request = HttpApiBuilder("api/new/find/discover/more")
            request.params["plateId"] = 12
            request.params["mangaId"] = mangaId
            request.params["timestamp"] = timestamp
            request.params["dataType"] = 3
            request.params["groupIds"] = groupIds
            request.listener = GuessLikeCallback(this@DetailViewModel, stillToShow, mangaId, position)
            request.post()
        }
    }

    open fun loadData(mangaId: String, sourceType: Int, sourceContent: String) {
        // Does nothing until chapterData is assigned (initData).
        val chapters = chapterData ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            groupIds.add(BaseApp.get().variation.toString())
            val request = HttpApiBuilder("api/new/book/detail")
            request.params["mangaId"] = mangaId
            request.params["groupIds"] = groupIds
            request.listener = DetailLoader(mangaId, this@DetailViewModel, chapters, sourceType, sourceContent)
            request.post()
        }
    }

    fun refreshChapter(mangaId: String) {
        val chapters = chapterData ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            groupIds.add(BaseApp.get().variation.toString())
            val request = HttpApiBuilder("api/new/book/chapter/list")
            request.params["mangaId"] = mangaId
            request.params["groupIds"] = groupIds
            request.listener = ChapterRefresher(this@DetailViewModel, chapters)
            request.post()
        }
    }

    fun subscribe(
        detail: ModelDetail?,
        mangaId: String,
        mangaName: String,
        readSpeed: Int,
        sourceType: Int,
        sourceContent: String?,
        isPlusCp: Boolean,
        isCompleted: Boolean,
        mdl: String,
        mdlID: String
    ) {
        // Nothing is sent when either subscribeLive or detail is null.
        val subscribeLive = subscribeLive ?: return
        detail?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val userId = AppContext.viewModel(UserViewModel::class.java).getUserId()
                // Favorite acts as a toggle: a favorited comic is unliked, otherwise it is liked.
                if (it.favorites) {
                    val array = JSONArray()
                    try {
                        val item = JSONObject()
                        item.put("mangaId", mangaId)
                        array.put(item)
                    } catch (e: Throwable) {
                        // Rethrown so coroutine cancellation is not swallowed with other errors.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                    }
                    val request = HttpApiBuilder("api/new/user/unLikeBooks")
                    request.listener = FavoriteSubscriber(
                        mangaId, mangaName, isPlusCp, isCompleted, mdl, mdlID, subscribeLive, userId
                    )
                    request.postJsonArray("list", array)
                } else {
                    FirebaseAnalytics.getInstance(AppContext.context()).logEvent("favorite", null)
                    val list = ArrayList<ModelSubscribeItem>()
                    list.add(ModelSubscribeItem(mangaId, readSpeed))
                    // A negative stored count is clamped to zero.
                    val count = if (AppPreferences.subscribeCount() < 0) 0 else AppPreferences.subscribeCount()
                    val groupIds = ArrayList<String>()
                    groupIds.add(BaseApp.get().variation.toString())
                    val request = HttpApiBuilder("api/new/user/likeBooks")
                    request.params["channelId"] = 0
                    request.params["sourceType"] = sourceType
                    // isFirst is sent as currently stored; nothing in this method updates it.
                    request.params["isFirst"] = AppPreferences.isFirstSubscribe()
                    if (sourceContent != null) {
                        request.params["sourceContent"] = sourceContent
                    }
                    request.params["list"] = list
                    request.params["groupIds"] = groupIds
                    request.listener = FavoriteBatchUpdater(
                        mangaId, mangaName, isPlusCp, isCompleted, mdl, mdlID, subscribeLive,
                        userId, count, this@DetailViewModel
                    )
                    request.post()
                }
            }
        }
    }

    /**
     * Asks for the share texts; [ShortUrlCallback] fills the book's share link ([mangaId] goes
     * into its "%@"; the text's "%!" takes the loaded detail's name, so [shareTitle] is not used)
     * and posts the share to [shareLive].
     */
    fun getShortUrl(mangaId: String, shareTitle: String = mangaId) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/find/share")
            request.listener = ShortUrlCallback(this@DetailViewModel, mangaId)
            request.post()
        }
    }

    fun loadSuggestComics(mangaId: String) {
        val suggestComics = suggestComicsLive ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/book/guess/list")
            request.params["mangaId"] = mangaId
            request.listener = SuggestComicsLoader(suggestComics)
            request.post()
        }
    }

    fun getRateReward() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/rewards/score/receive")
            request.listener = RateRewardCallback(this@DetailViewModel)
            request.post()
        }
    }

    // posts a window of up to five chapters starting at the given chapter
    fun emitChapterList(chapterId: String, chapters: List<ModelChapter>) {
        val live = chapterWindowLive ?: return
        var index = -1
        // A blank id or "0" counts as no chapter and takes the not-found path.
        if (!chapterId.isBlank() && chapterId != "0") {
            index = chapters.indexOfFirst { it.chapterId == chapterId }
        }
        // Not found: post the first five chapters, or all of them when there are five or fewer,
        // with -1 as the third argument.
        if (index < 0) {
            if (chapters.size > 4) {
                live.postValue(ChapterWindow(chapterId, chapters.subList(0, 5).toMutableList(), -1, detailStateLive?.value))
                return
            }
            live.postValue(ChapterWindow(chapterId, ArrayList(chapters), -1, detailStateLive?.value))
            return
        }
        // Found: post five chapters starting at the match, with 0 as the third argument. With 12
        // chapters and a match at index 3 this gives indexes 3 to 7.
        val end = index + 5
        val list = if (end <= chapters.size) {
            chapters.subList(index, end).toMutableList()
        } else if (chapters.size > 5) {
            chapters.subList(chapters.size - 5, chapters.size).toMutableList()
        } else {
            // With five or fewer chapters the whole list is posted.
            ArrayList(chapters)
        }
        live.postValue(ChapterWindow(chapterId, list, 0, detailStateLive?.value))
    }

    @JsonClass(generateAdapter = true)
    data class ModelRateReward(val goods: Float = 0f) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ComicsShare(var content: String, var url: String) {
        /** The short link of [url], when the link service gave one. */
        var shortUrl: String = ""
        /** The text the share sheet sends: the share content with the short link in it. */
        var shareText: String = ""
    }
}

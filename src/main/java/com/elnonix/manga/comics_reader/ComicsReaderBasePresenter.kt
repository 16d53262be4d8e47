package com.elnonix.manga.comics_reader

import android.os.Bundle
import android.util.SparseArray
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.view.SmoothScrollLayoutManager
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.comics_reader.loadRecommendBook as requestRecommendBook
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CancellationException
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BasePresenter
import unnamed.ComicHistory
import com.elnonix.manga.libbase.util.NetworkUtils
import unnamed.ReaderItem
import unnamed.ServerPrefs
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtils

/**
 * Loading side of the comic reader: the book (api/new/book/detail), its chapters
 * (api/new/book/chapterDetailV3) into the reader's list, the reading history and read records
 * in the app database, subscribing, sharing and the reader's event logs. The screen is held weakly
 * (BasePresenter); once it is gone, results are dropped.
 */
abstract class ComicsReaderBasePresenter(activity: ComicsReaderActivity, premium: Boolean) :
    BasePresenter(activity) {

    /** The reader screen, or null once it is gone. */
    val activityRef: ComicsReaderActivity?
        get() = getView() as ComicsReaderActivity?

    var pageOffset: Int = 0
    var timestamp: Long = 0
    var sessionId: String? = null
    var favoriteComics: FavoriteComics? = null
    var bookDetail: ModelBookDetail? = null
    var isLoadingBook = false
    var lastRequestTime = 0L
    var isSubscribed = false
    var currentChapter: ModelChapterDetail? = null
    var previousChapter: ModelChapterDetail? = null
    var bookDetailJob: Job? = null
    var chapterJob: Job? = null
    var isRefreshing = false

    var isPremium = premium
    var mangaId = ""
    var chapterIndex = 1
    var chapterId = "0"

    /** The reader's source type (sent with the read records and subscriptions). */
    var itemsPerPage = 9
    val adapter = ComicsReaderAdapter()

    /**
     * The chapter index being requested, and the in-flight guard: -1 means idle, so at most one
     * chapter request runs at a time.
     */
    var nextNode = -1

    /** The book's reading record (history row) as it stood when the book was opened. */
    var readRecord: ComicHistory? = null

    /** When the current chapter started being read (0 while it cannot be read). */
    var readStartTime = 0L

    /** Chapter ids the read log has been sent for, and the start times of the others. */
    val recent_read = arrayListOf<String>()
    val mapStartTime = HashMap<String, Long>()

    /** When the rate or variant prompt last showed; the prompts wait a while after it. */
    var latestRate = 0L
    var mFavoriteDialogShow = false
    var loadingFinished = false
    var isFromDeepLink = false
    var isFromRecommend = false

    /** The notification dialog sent the user to the system settings; checked on return. */
    var pendingNotificationCheck = false

    val invalidPictures = SparseArray<JSONArray>()

    /** Indexes (as text) of the chapters read in this book, for the read-record upload. */
    val books = arrayListOf<String>()
    val pendingChapters = arrayListOf<ReaderItem>()

    init {
        val layoutManager = SmoothScrollLayoutManager(activity)
        activity.readerLayoutManager = layoutManager
        layoutManager.orientation = RecyclerView.VERTICAL
        // Five items are prefetched ahead of the visible page to reduce blank frames while
        // scrolling.
        layoutManager.isItemPrefetchEnabled = true
        layoutManager.initialPrefetchItemCount = 5
        // The RecyclerView gets the layout manager only after its orientation and prefetch are
        // set.
        activity.binding.rvContent.layoutManager = layoutManager
        activity.binding.rvContent.adapter = adapter
        activity.skeleton = SkeletonScreen(SkeletonConfig(activity.binding.rvContent).apply {
            adapter = this@ComicsReaderBasePresenter.adapter
            layoutId = R.layout.item_comics_reader_skeleton
        })

        // The callback holds this presenter, so adapter events reach the presenter's state.
        adapter.listener = ComicsReaderCallback(this)
    }

    /** Sends the read records of the chapters read in this book (see [books]). */
    abstract suspend fun uploadReadChapters(bookId: String)

    val guessLikeBooks = arrayListOf<Any>()
    val recommendBooks = arrayListOf<Any>()
    val readingHistory = arrayListOf<String>()
    val pendingBooks = arrayListOf<String>()

    /** The similar books of the book's end (api/new/book/guess/list), when it has no guess-you-like. */
    fun loadRecommendBook() {
        activityRef?.launch(Dispatchers.IO) {
            requestRecommendBook()
        }
    }

    /**
     * The book end's guess-you-like (api/new/find/discover/more, plate 12): extraPages cached books
     * are shown first (at preloadIndex when one is asked for), and the cache is filled up to six.
     */
    suspend fun getGuessLike(key: String?, extraPages: Int, preloadIndex: Int) {
        val count = Ref.IntRef()
        count.element = extraPages
        // The first extraPages entries are consumed before refilling. With 8 cached and extraPages
        // 3, 5 remain, which is below 6, so a request follows.
        if (extraPages > 0 && guessLikeBooks.size >= count.element) {
            val removeIds = arrayListOf<Any>()
            removeIds.addAll(guessLikeBooks.subList(0, count.element))
            guessLikeBooks.removeAll(removeIds)
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                updateGuessLike(count, removeIds as List<ModelMachineRecommend>, key ?: "", preloadIndex)
            }
        }
        // Six or more cached entries are enough, and no request is made.
        if (guessLikeBooks.size >= 6) return
        val groupIds = arrayListOf<String>()
        val request = HttpApiBuilder("api/new/find/discover/more").apply {
            addParam("plateId", 12)
            // mangaId is sent only when a key is given.
            key?.let { addParam("mangaId", it) }
            addParam("timestamp", timestamp)
            addParam("dataType", 4)
            addParam("groupIds", groupIds)
            callback = GuessLikeCallback(this@ComicsReaderBasePresenter, count, key, preloadIndex)
        }
        request.post()
    }

    /** The reward the store-rating prompt grants (api/new/rewards/score/receive). */
    @JsonClass(generateAdapter = true)
    data class ModelRateReward(val goods: Float = 0f) : APIModel()

    suspend fun addPageUniversalParams() {
        val count = AppDatabase.eventDao().runQueryForKey("2.8") ?: 0
        val userLabel = EventParamHelper.countParam(count, BaseApp.instance.variation)
        // time left on the exchange code, corrected by the server time offset
        val remaining = (bookDetail?.exchangeCode?.freeExpiredTimestamp ?: 0L) - System.currentTimeMillis() -
            ServerPrefs.serverDiffTime
        // p650 is true only when the code is to show and its corrected expiry is still ahead.
        SideWalkLog.addPageUniversalParams(
            8,
            Pair("p352", userLabel),
            Pair("p753", if (isPremium) "premium_free_page" else "0"),
            Pair("p644", bookDetail?.exchangeCode?.code ?: "0"),
            Pair("p646", (bookDetail?.exchangeCode?.id ?: 0L).toString()),
            Pair("p648", (bookDetail?.exchangeCode?.channelId ?: 0L).toString()),
            Pair("p650", (bookDetail?.exchangeCode?.show == true && remaining > 0L).toString()),
            Pair("p614", if (bookDetail?.premiumBook?.isOwn == true) "\u5df2\u9886\u53d6" else "\u672a\u9886\u53d6")
        )
    }

    suspend fun loadBookInfo() {
        val request = HttpApiBuilder("api/new/book/info")
        request.addParam("bookId", mangaId)
        val model = request.postSynchronize()
        // Any other code leaves bookInfo unchanged, and so does a body that fails isSuccess.
        if (model.code != 1000) return
        model.msg?.let { msg ->
            val info = fromJson<ModelBookInfo>(msg)
            if (info.isSuccess) {
                withContext(Dispatchers.Main) {
                    adapter.bookInfo = info
                }
            }
        }
    }

    suspend fun showChapterData(
        detail: ModelChapterDetail,
        chapter: Int,
        scroll: Boolean,
        joinPrivilege: Boolean,
        range: Int
    ) {
        // Results for a chapter that is no longer the one being loaded are dropped, so a slow
        // response cannot overwrite a newer request.
        if (nextNode != chapter) return
        val items = ArrayList<ReaderItem>()
        val size = detail.pages?.size ?: 0
        // A chapter with no pages must still release the guard, or every later loadChapter call
        // would be ignored. Its header shows, so the reader can offer the chapter's lock.
        if (size <= 0) {
            withContext(Dispatchers.Main) {
                nextNode = -1
                putChapter(
                    detail,
                    listOf(ReaderItem(3, detail.index, detail.chapterId, detail.likes, detail.comments, detail.chapterName, pageCount = 1, totalCount = 1)),
                    range < 0
                )
                finishChapterLoad(detail, 0)
            }
            return
        }
        val footerCount: Int
        val headerCount: Int
        // Layout depends on showNotFound and scroll. Without showNotFound, a scrolled-in chapter
        // gets two footers and no header, and a directly opened one gets one header and no
        // footers. With showNotFound it gets both.
        if (!detail.showNotFound()) {
            if (scroll) {
                footerCount = 2
                headerCount = 0
            } else {
                headerCount = 1
                footerCount = 0
            }
        } else {
            footerCount = 2
            headerCount = 1
        }
        var relatedCount = 0
        if (!detail.related?.list.isNullOrEmpty()) {
            relatedCount = 1
        }
        // Example: 10 pages, header 1, footers 2, related 1 gives pageCount 11 and totalCount 14.
        // The header is at 0, pages at 1..10, related at 11, and the footers at 12 and 13.
        val pageCount = size + headerCount
        val totalCount = pageCount + footerCount + relatedCount
        if (headerCount > 0) {
            items.add(
                ReaderItem(
                    3, detail.chapterIndex, detail.chapterId, detail.likes, detail.comments,
                    detail.chapterName, position = 0, pageCount = pageCount, totalCount = totalCount
                )
            )
        }
        for (i in 0 until size) {
            // A null page still takes a slot, so positions stay contiguous with pageCount.
            val page = detail.pages?.get(i) ?: ModelReaderPage()
            items.add(
                ReaderItem(
                    4, detail.chapterIndex, detail.chapterId, detail.likes, detail.comments,
                    detail.chapterName, page, i + headerCount, pageCount, totalCount
                )
            )
        }
        if (relatedCount > 0) {
            items.add(
                ReaderItem(
                    8, detail.chapterIndex, detail.chapterId, detail.likes, detail.comments,
                    detail.chapterName, position = pageCount, pageCount = pageCount, totalCount = totalCount
                )
            )
        }
        if (footerCount > 0) {
            items.add(
                ReaderItem(
                    5, detail.chapterIndex, detail.chapterId, detail.likes, detail.comments,
                    detail.chapterName, position = pageCount + relatedCount, pageCount = pageCount,
                    totalCount = totalCount
                )
            )
            items.add(
                ReaderItem(
                    6, detail.chapterIndex, detail.chapterId, detail.likes, detail.comments,
                    detail.chapterName, position = pageCount + relatedCount + 1, pageCount = pageCount,
                    totalCount = totalCount
                )
            )
        }
        // restore the last read page from the reading history
        val startPosition = Ref.IntRef()
        // The start is 1, not 0, and the history page is added only when it lies in 0 until
        // pageCount. An index 11 with pageCount 11 is ignored and the start stays 1.
        startPosition.element = 1
        // History is consulted only when no chapters are pending, and it matches by chapter index
        // or by chapter id.
        if (pendingChapters.isEmpty() && detail.showNotFound()) {
            val history = AppDatabase.historyDao().findByMangaId(mangaId)
            if (history != null && (history.readSpeed == chapter || history.chapterId == detail.chapterId)) {
                val pageIndex = history.readSpeedPos
                if (pageIndex in 0 until pageCount) {
                    startPosition.element += pageIndex
                }
            }
        }
        // The first chapter opens under the first-chapter banner (type 0): nothing is above it.
        // The banner is no row of the chapter, and a chapter put again keeps the one it has.
        if (detail.index <= 1 && !adapter.hasChapter(detail.index, detail.chapterId)) {
            items.add(0, ReaderItem(0, detail.chapterIndex))
            startPosition.element++
        }
        // The guard is cleared on Main, the same thread loadChapter checks it on.
        withContext(Dispatchers.Main) {
            nextNode = -1
            // A chapter reached by scrolling up goes in above the list; any other goes below.
            val first = putChapter(detail, items, range < 0)
            finishChapterLoad(detail, if (scroll || range < 0) -1 else first + startPosition.element - 1)
        }
        // The book's end asks for the books it suggests.
        if (detail.nextCpId.isNullOrEmpty() && activityRef != null) {
            if (bookDetail?.hasGuessLike == true) getGuessLike(mangaId, 6, 0) else loadRecommendBook()
        }
    }

    /**
     * Puts the chapter's rows into the list (adapter.putChapter); the list ends with one row after
     * its last chapter: load-more (9), or the book's end (10) where no chapter follows it.
     */
    private fun putChapter(detail: ModelChapterDetail, rows: List<ReaderItem>, atTop: Boolean): Int {
        if ((adapter.items.lastOrNull()?.type ?: 0) >= 9) {
            adapter.items.removeAt(adapter.items.lastIndex)
            adapter.notifyItemRemoved(adapter.items.size)
        }
        val first = adapter.putChapter(detail, rows, atTop)
        val last = adapter.getChapterDetail(adapter.items.last().chapterId)
        adapter.items.add(ReaderItem(if (last?.nextCpId.isNullOrEmpty()) 10 else 9))
        adapter.notifyItemInserted(adapter.items.lastIndex)
        return first
    }

    /**
     * The chapter's rows are in the list: the loading views go, the first chapter loaded (or the
     * current one put again) becomes the one the reader shows (a chapter put above or below
     * becomes it as the list scrolls to it), the list moves to position (when not negative) and
     * the chapter's status (lock, pay, limits) is checked once the rows are laid out.
     */
    private fun finishChapterLoad(detail: ModelChapterDetail, position: Int) {
        val view = activityRef ?: return
        view.hideLoadingView()
        if (adapter.chapterDetails.size == 1 || currentChapter?.chapterId == detail.chapterId) {
            currentChapter = detail
            view.readerViewModel.chapterDetail.value = detail
        }
        if (position >= 0) {
            view.readerLayoutManager?.scrollToPositionWithOffset(position, 0)
        }
        view.binding.rvContent.post { activityRef?.checkVisibleItems() }
    }

    fun logBookRead(name: String) {
        val bundle = Bundle()
        bundle.putString("content_id", mangaId)
        bundle.putString("content_type", name)
        FirebaseAnalytics.getInstance(AppContext.get()).logEvent("book_read", bundle)
        try {
            val time = System.currentTimeMillis()
            val array = JSONArray()
            array.put(JSONObject().apply {
                put("name", "leave_reader")
                put("code", "4001")
                // clickId joins a random UUID with the event time, so two events in the same
                // millisecond still get different ids.
                put("clickId", "${UUID.randomUUID()}-${time}")
                put("time", time)
                put("isNetwork", NetworkUtils.networkType)
                put("clickVal", 1)
                put("contentType", 1)
                put("info", JSONObject().apply {
                    put("mangaId", mangaId)
                    put("mangaName", name)
                })
            })
            LogApiHelper.uploadLogContent(array)
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown so it still ends the job; any other failure is
            // only printed.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    fun subscribe(
        chapter: Int,
        subscribe: Boolean = true,
        report: Boolean = false,
        notifyView: Boolean = false,
        silent: Boolean = false
    ) {
        // Favorite state is changed locally before the IO job runs, so the adapter reflects it at
        // once.
        bookDetail?.isFavorites = subscribe
        isSubscribed = subscribe
        adapter.subscribed = subscribe
        val view = activityRef ?: return
        // The screen's heart and guide follow at once; the server's answer only reports failures.
        if (notifyView) {
            view.subscribeChanged(unnamed.SubscribeEvent(mangaId, subscribe))
        }
        val preMdl = view.preMdl
        val preMdlID = view.preMdlID
        // The activity's ViewModelStore returns the same ComicsPayViewModel instance that showPay
        // uses, so this is the wait the pay flow runs down (kept with the shelf row).
        val balance = ViewModelProvider(view, ViewModelProvider.NewInstanceFactory())
            .get(ComicsPayViewModel::class.java).countDownResult.value
        view.launch(Dispatchers.IO) {
            subscribeChange(subscribe, chapter, preMdl, preMdlID, report, !silent, false, balance)
        }
    }

    /** Builds the share link of the book at chapter and opens the share sheet with it. */
    fun getShortUrl(chapter: Int, bookId: String) {
        val view = activityRef ?: return
        view.showProgress()
        view.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/find/share")
            request.params["mangaId"] = bookId
            request.params["chapterIndex"] = chapter
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val url = runCatching { JSONObject(result).optString("url") }.getOrDefault("")
                    withContext(Dispatchers.Main) {
                        activityRef?.shareShortUrl(url)
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        activityRef?.hideProgress()
                        ToastUtils.show(msg)
                    }
                }
            }
            request.post()
        }
    }

    /**
     * Loads the book: its favourite row and reading record from the database, then its detail
     * from the server (LoadBookDetailCallback, with the downloaded copy's detail when the server
     * can't give it), its info and the page's log parameters.
     */
    fun loadBookDetail(chapter: Int, chapterId: String?) {
        activityRef?.skeleton?.show()
        isLoadingBook = true
        bookDetailJob = activityRef?.launch(Dispatchers.IO) {
            favoriteComics = AppDatabase.favoriteComicsDao().getFavorite(mangaId, AppSettings.userId)
            readRecord = AppDatabase.historyDao().findByMangaId(mangaId)
            val groupIds = ArrayList<String>()
            groupIds.add(BaseApp.instance.getPrimaryVariation().toString())
            val request = HttpApiBuilder("api/new/book/detail")
            request.params["mangaId"] = mangaId
            request.params["groupIds"] = groupIds
            request.callback = LoadBookDetailCallback(this@ComicsReaderBasePresenter, this, chapter, chapterId ?: "0")
            request.post()
            loadBookInfo()
            addPageUniversalParams()
        }
    }

    /**
     * The book is loaded (isFavor: on the shelf). A book that is no longer on the shelf (not a
     * comic any more) shows the taken-down notice, a book not available in the user's region the
     * region notice; any other book goes on to its chapter.
     */
    fun showFavoriteState(isFavor: Boolean, chapter: Int, chapterId: String) {
        val detail = bookDetail ?: return
        isLoadingBook = false
        when {
            !detail.isComics -> showUnderCarriage()
            !detail.allowRead -> showRegionUnauthorized()
            else -> {
                detail.isFavorites = isFavor
                isSubscribed = isFavor
                adapter.subscribed = isFavor
                adapter.bookName = detail.mangaName ?: ""
                adapter.comicsId = mangaId
                adapter.isOngoing = detail.state
                activityRef?.updateBookDetail(detail)
                loadChapter(chapter, chapterId)
            }
        }
    }

    /** Neither the server nor a download has the book: the list shows the error with a retry. */
    fun loadBookDetailFailure(code: Int, msg: String, relogin: Boolean) {
        isLoadingBook = false
        val current = activityRef ?: return
        current.hideLoadingView()
        adapter.setBook(code, msg, true)
        ToastUtils.show(msg)
    }

    /**
     * Asks for a chapter (by index, and by id when known) and puts it in the list. Without the
     * book the book is loaded first; a chapter already in the list with its pages is not asked
     * again; one request runs at a time (nextNode). range < 0 loads the chapter above the list
     * (the previous chapter).
     */
    fun loadChapter(
        chapter: Int,
        chapterId: String,
        scroll: Boolean = false,
        deleteMode: Boolean = false,
        range: Int = 0,
        joinPrivilege: Boolean = false
    ) {
        // Without book detail, the detail is loaded first and this chapter request is not queued.
        if (bookDetail == null) {
            loadBookDetail(chapter, chapterId)
            return
        }
        // A chapter the adapter already holds, whose detail reports showNotFound, is not requested
        // again.
        if (adapter.hasChapter(chapter, chapterId) && adapter.getChapterDetail(chapterId)?.showNotFound() == true)
            return
        // With no positive chapter and no usable id there is nothing to load, so the empty state
        // is shown instead.
        if (chapter <= 0 && (chapterId.isBlank() || chapterId == "0")) {
            activityRef?.onChapterEmpty()
            adapter.showEmpty()
            return
        }
        // When only the id identifies the chapter, index 1 stands in for the guard value.
        val index = if (chapter > 0) chapter else 1
        // nextNode doubles as the in-flight guard: -1 means idle, and setting it before launching
        // makes a second call for any chapter a no-op until something resets it to -1.
        if (nextNode < 0) {
            nextNode = index
            // The skeleton is shown only on a first load, so content already on screen is not
            // covered.
            if (adapter.items.isEmpty()) {
                activityRef?.skeleton?.show()
            }
            val view = activityRef ?: return
            chapterJob = view.launch(Dispatchers.IO) {
                loadChapterRequest(this@ComicsReaderBasePresenter, index, chapterId, range < 0, false, 0, false)
            }
        }
    }

    /** Loads a chapter with the default options (isPre loads it above the list). */
    fun loadChapterWithDefaults(chapter: Int, chapterId: String, isPre: Boolean = false) {
        loadChapter(chapter, chapterId, scroll = !isPre && adapter.items.isNotEmpty(), range = if (isPre) -1 else 0)
    }

    /**
     * Records the chapter as the book's reading position (history row) and as read (its index for
     * the read-record upload).
     */
    suspend fun saveReadChapter(clm: ModelChapterDetail) {
        val detail = bookDetail ?: return
        withContext(Dispatchers.IO) {
            val history = AppDatabase.historyDao().findByMangaId(mangaId) ?: ComicHistory(comicId = mangaId)
            history.name = detail.mangaName ?: ""
            history.cover = detail.mangaCover ?: ""
            history.pic = detail.mangaPic ?: ""
            history.category = detail.category ?: emptyList()
            history.chapterId = clm.chapterId
            history.readSpeed = clm.index
            history.lastReadChapter = clm.name
            history.lastReadChapterInfo = clm.nameInfo
            history.lastReadChapterTime = System.currentTimeMillis()
            history.isShow = true
            history.isWaitFree = detail.isWaitFree
            history.language = if (unnamed.AppPrefs.language >= 0) unnamed.AppPrefs.language else 0
            AppDatabase.historyDao().insert(history)
        }
        val key = clm.index.toString()
        if (clm.canRead() && synchronized(books) { !books.contains(key) && books.add(key) }) {
            withContext(Dispatchers.Main) { activityRef?.showMarkTagTask(clm) }
        }
        activityRef?.shouldPostChange = true
    }

    fun reportInvalidPictures(mangaId: String, bookName: String, chapterNames: SparseArray<String>) {
        try {
            invalidPictures.apply {
                if (size() != 0) {
                    val list = JSONArray()
                    for (i in 0 until size()) {
                        val key = keyAt(i)
                        list.put(JSONObject().apply {
                            put("index", key)
                            put("name", chapterNames[key] ?: "")
                            put("errMsgs", invalidPictures[key])
                        })
                    }
                    // An empty list sends nothing and leaves the map as it is.
                    if (list.length() != 0) {
                        val time = System.currentTimeMillis()
                        val array = JSONArray()
                        array.put(JSONObject().apply {
                            put("name", "statistics_picture_invalid_info")
                            put("code", "1002")
                            put("clickId", "${UUID.randomUUID()}-${time}")
                            put("time", time)
                            put("isNetwork", NetworkUtils.networkType)
                            put("clickVal", 1)
                            put("contentType", 1)
                            put("info", JSONObject().apply {
                                put("mangaId", mangaId)
                                put("name", bookName)
                                put("chapters", list)
                            })
                        })
                        LogApiHelper.uploadLogContent(array)
                        // Entries are cleared only after the upload call returns. If building or
                        // uploading throws, they stay and are sent with the next report.
                        clear()
                    }
                }
            }
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown so it still ends the job; any other failure is
            // only printed.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    fun showPay(chapterDetail: ModelChapterDetail, reportClick: Boolean) {
        activityRef?.let { view ->
            val payViewModel = ViewModelProvider(view, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java)
            // Free reading needs both the view model flag and a positive freeType on the chapter.
            val freePage = payViewModel.freeReadEnabled && chapterDetail.freeType > 0
            // payType 5 (wait for free) takes precedence over free reading, and the view model's
            // pay type applies only when neither holds.
            val page =
                if (chapterDetail.payType == 5) 10
                else if (freePage) 8
                else payViewModel.autoPayType
            payViewModel.pay(
                page,
                reportClick,
                mangaId,
                bookDetail?.mangaName ?: "",
                bookDetail?.isCreator() == true,
                chapterDetail,
                true
            )
        }
    }

    /**
     * The reader goes to the background: the running chapter's read time is kept as elapsed time
     * (onResume turns it back into a start time), the read records go up and the failed pictures
     * are reported.
     */
    fun pause() {
        val now = System.currentTimeMillis()
        val view = activityRef
        view?.getCurrentChapter()?.chapterId?.let {
            if (!recent_read.contains(it) && mapStartTime.containsKey(it)) {
                mapStartTime[it] = now - (mapStartTime[it] ?: now)
            }
        }
        val detail = bookDetail ?: return
        val names = SparseArray<String>()
        for (chapter in adapter.chapterDetails.values) {
            names.put(chapter.index, chapter.name)
        }
        reportInvalidPictures(mangaId, detail.mangaName ?: "", names)
        // books is filled on IO threads: only the chapters uploaded here leave it.
        val sent = synchronized(books) { books.toList() }
        view?.launch(Dispatchers.IO) {
            uploadReadChapters(mangaId)
            synchronized(books) { books.removeAll(sent) }
        }
    }

    /** The screen is going: running requests stop and the leave-reader log goes out. */
    fun destroy() {
        bookDetailJob?.cancel()
        chapterJob?.cancel()
        logBookRead(bookDetail?.mangaName ?: "")
        targetRef.clear()
    }

    /** Claims the store-rating reward once the user comes back from the store. */
    fun getRateReward() {
        activityRef?.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/rewards/score/receive")
            request.callback = RateRewardCallback()
            request.post()
        }
    }
}

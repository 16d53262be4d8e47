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
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.view.SmoothScrollLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CancellationException
import unnamed.AppContext
import unnamed.ArrayMap2
import unnamed.ChapterItem
import unnamed.ComicUtils
import unnamed.ComicsReaderView
import unnamed.NetworkStateMonitor
import unnamed.ServerPrefs
import unnamed.SkeletonConfig
import unnamed.TypedHolder
import unnamed.SkeletonScreen

abstract class ComicsReaderBasePresenter(activity: ComicsReaderActivity, premium: Boolean) :
    TypedHolder<ComicsReaderView>(activity) {

    var pageOffset: Int = 0
    var timestamp: Long = 0
    var sessionId: String? = null
    var favoriteComics: FavoriteComics? = null
    var bookDetail: ModelBookDetail? = null
    var isLoadingBook = false
    var lastRequestTime = 0L
    var subscribed = false
    var currentChapter: ModelChapterDetail? = null
    var previousChapter: ModelChapterDetail? = null
    var bookDetailJob: Job? = null
    var chapterJob: Job? = null
    var isRefreshing = false

    var isPremium = premium
    var bookId = ""
    var chapterIndex = 1
    var sourceId = "0"

    var itemsPerPage = 9
    val chapterAdapter = ComicsReaderAdapter()
    var loadedChapterIndex = -1

    val invalidPictures = SparseArray<JSONArray>()
    val books = arrayListOf<ModelBookInfo>()
    val pendingChapters = arrayListOf<ChapterItem>()
    val loader = ArrayMap2<String, Int>(0)

    init {
        val layoutManager = SmoothScrollLayoutManager(activity)
        activity.layoutManager = layoutManager
        layoutManager.orientation = RecyclerView.VERTICAL
        // Five items are prefetched ahead of the visible page to reduce blank frames while
        // scrolling.
        activity.layoutManager?.isItemPrefetchEnabled = true
        activity.layoutManager?.initialPrefetchItemCount = 5
        // The RecyclerView gets the layout manager only after its orientation and prefetch are
        // set.
        activity.binding.rvContainer.layoutManager = activity.layoutManager
        activity.loadingController = SkeletonScreen(SkeletonConfig(activity.binding.rvContainer).apply {
            adapter = chapterAdapter
            layoutId = R.layout.item_comics_reader_skeleton
        })

        // The callback holds this presenter, so adapter events reach the presenter's state.
        chapterAdapter.listener = ComicsReaderCallback(this)
    }

    val guessLikeBooks = arrayListOf<Any>()
    val recommendBooks = arrayListOf<Any>()
    val readingHistory = arrayListOf<Any>()
    val pendingBooks = arrayListOf<Any>()

    suspend fun addPageUniversalParams() {
        val count = AppDatabase.db.configDao().getIntValue("2.8") ?: 0
        val userLabel = ComicUtils.formatUserLabel(count, BaseApp.get().getUserType())
        // time left on the exchange code, corrected by the server time offset
        val remaining = (bookDetail?.exchangeCode?.expireTime ?: 0L) - System.currentTimeMillis() -
            ServerPrefs.timeOffset
        // p650 is true only when the code is enabled and its corrected expiry is still ahead.
        SideWalkLog.addPageUniversalParams(
            8,
            Pair("p352", userLabel),
            Pair("p753", if (isPremium) "premium_free_page" else "0"),
            Pair("p644", (bookDetail?.exchangeCode?.count ?: 0).toString()),
            Pair("p646", (bookDetail?.exchangeCode?.amount ?: 0L).toString()),
            Pair("p648", (bookDetail?.exchangeCode?.limit ?: 0L).toString()),
            Pair("p650", (bookDetail?.exchangeCode?.enabled == true && remaining > 0L).toString()),
            Pair("p614", if (bookDetail?.isReceived == true) "\u5df2\u9886\u53d6" else "\u672a\u9886\u53d6")
        )
    }

    suspend fun loadBookInfo() {
        val request = HttpApiBuilder("api/new/book/info").addParam("bookId", bookId)
        val model = request.execute()
        // Any other code leaves bookInfo unchanged, and so does a body that fails isSuccess.
        if (model.code != 1000) return
        model.msg?.let { msg ->
            val info = fromJson<ModelBookInfo>(msg)
            if (info.isSuccess()) {
                chapterAdapter.bookInfo = info
            }
        }
    }

    fun loadRecommendBook() {
        getView()?.launch(Dispatchers.IO) {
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
        if (loadedChapterIndex != chapter) return
        val items = ArrayList<ChapterItem>()
        val size = detail.pages?.size ?: 0
        // A chapter with no pages must still release the guard, or every later loadChapter call
        // would be ignored.
        if (size <= 0) {
            withContext(Dispatchers.Main) {
                loadedChapterIndex = -1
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
                ChapterItem(
                    3, detail.chapterIndex, detail.chapterId, detail.likes ?: "0", detail.comments ?: "0",
                    detail.chapterName, position = 0, pageCount = pageCount, totalCount = totalCount
                )
            )
        }
        for (i in 0 until size) {
            // A null page still takes a slot, so positions stay contiguous with pageCount.
            val page = detail.pages?.get(i) ?: ModelReaderPage()
            items.add(
                ChapterItem(
                    4, detail.chapterIndex, detail.chapterId, detail.likes ?: "0", detail.comments ?: "0",
                    detail.chapterName, page, i + headerCount, pageCount, totalCount
                )
            )
        }
        if (relatedCount > 0) {
            items.add(
                ChapterItem(
                    8, detail.chapterIndex, detail.chapterId, detail.likes ?: "0", detail.comments ?: "0",
                    detail.chapterName, position = pageCount, pageCount = pageCount, totalCount = totalCount
                )
            )
        }
        if (footerCount > 0) {
            items.add(
                ChapterItem(
                    5, detail.chapterIndex, detail.chapterId, detail.likes ?: "0", detail.comments ?: "0",
                    detail.chapterName, position = pageCount + relatedCount, pageCount = pageCount,
                    totalCount = totalCount
                )
            )
            items.add(
                ChapterItem(
                    6, detail.chapterIndex, detail.chapterId, detail.likes ?: "0", detail.comments ?: "0",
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
            val history = AppDatabase.db.historyDao().getByBookId(bookId)
            if (history != null && (history.chapterIndex == chapter || history.chapterId == detail.chapterId)) {
                val pageIndex = history.pageIndex
                if (pageIndex in 0 until pageCount) {
                    startPosition.element += pageIndex
                }
            }
        }
        // The guard is cleared on Main, the same thread loadChapter checks it on.
        chapterJob = getView()?.launch(Dispatchers.Main) {
            loadedChapterIndex = -1
        }
    }

    fun logBookRead(name: String) {
        val bundle = Bundle()
        bundle.putString("content_id", bookId)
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
                put("isNetwork", NetworkStateMonitor.connectionType)
                put("clickVal", 1)
                put("contentType", 1)
                put("info", JSONObject().apply {
                    put("mangaId", bookId)
                    put("mangaName", name)
                })
            })
            LogApiHelper.instance.uploadLogContent(array)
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
        bookDetail?.isFavorite = subscribe
        chapterAdapter.isFavorite = subscribe
        // onUnsubscribe is called only when the view asked for it and the book is being removed.
        if (notifyView && !subscribe) {
            getView()?.onUnsubscribe()
        }
        val preMdl = getView()?.preMdl ?: ""
        val preMdlID = getView()?.preMdlID ?: ""
        val balance = getView()?.let {
            // The activity's ViewModelStore returns the same ComicsPayViewModel instance that
            // showPay uses, so this balance is the one the pay flow sees.
            ViewModelProvider(it as ComicsReaderActivity, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java).balance.value
        }
        getView()?.launch(Dispatchers.IO) {
        }
    }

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
            }
        }
        // Six or more cached entries are enough, and no request is made.
        if (guessLikeBooks.size >= 6) return
        val groupIds = arrayListOf<String>()
        val request = HttpApiBuilder("api/new/find/discover/more")
            .addParam("plateId", 12).apply {
                // mangaId is sent only when a key is given.
                key?.let { addParam("mangaId", it) }
            }.addParam("timestamp", timestamp)
            .addParam("dataType", 4)
            .addParam("groupIds", groupIds)
            .responseCallback(GuessLikeCallback(this, count, key, preloadIndex))
        request.post()
    }

    fun getShortUrl(topicId: Int, preMdl: String) {
        getView()?.showProgress()
        getView()?.launch(Dispatchers.IO) {
        }
    }

    fun loadBookDetail(chapter: Int, preMdl: String?) {
        getView()?.loadingController?.show()
        bookDetailJob = getView()?.launch(Dispatchers.IO) {
            loadBookInfo()
            addPageUniversalParams()
        }
    }

    fun loadChapter(
        chapter: Int,
        preMdl: String,
        scroll: Boolean = false,
        deleteMode: Boolean = false,
        range: Int = 0,
        joinPrivilege: Boolean = false
    ) {
        // Without book detail, the detail is loaded first and this chapter request is not queued.
        if (bookDetail == null) {
            loadBookDetail(chapter, preMdl)
            return
        }
        // A chapter the adapter already holds, whose detail reports showNotFound, is not requested
        // again.
        if (chapterAdapter.hasChapter(chapter, preMdl) && chapterAdapter.getChapter(preMdl)?.showNotFound() == true)
            return
        // With no positive chapter and no usable preMdl there is nothing to load, so the empty
        // state is shown instead.
        if (chapter <= 0 && (preMdl.isBlank() || preMdl == "0")) {
            getView()?.onChapterEmpty()
            chapterAdapter.showEmpty()
            return
        }
        // When only preMdl identifies the chapter, index 1 stands in for the guard value.
        val index = if (chapter > 0) chapter else 1
        // loadedChapterIndex doubles as the in-flight guard: -1 means idle, and setting it before
        // launching makes a second call for any chapter a no-op until something resets it to -1.
        if (loadedChapterIndex < 0) {
            loadedChapterIndex = index
            // The skeleton is shown only on a first load, so content already on screen is not
            // covered.
            if (chapterAdapter.items.isEmpty()) {
                getView()?.loadingController?.show()
            }
            chapterJob = getView()?.launch(Dispatchers.IO) {
            }
        }
    }

    suspend fun saveReadChapter(clm: ModelChapterDetail) {
        withContext(Dispatchers.Default) {
            clm.run {
                // This releases the loading guard once the chapter has been saved.
                loadedChapterIndex = -1
            }
        }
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
                            put("name", chapterNames[key])
                            put("errMsgs", this@apply[key])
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
                            put("isNetwork", NetworkStateMonitor.connectionType)
                            put("clickVal", 1)
                            put("contentType", 1)
                            put("info", JSONObject().apply {
                                put("mangaId", mangaId)
                                put("name", bookName)
                                put("chapters", list)
                            })
                        })
                        LogApiHelper.instance.uploadLogContent(array)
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
        getView()?.let { view ->
            val payViewModel = ViewModelProvider(view as ComicsReaderActivity, ViewModelProvider.NewInstanceFactory())
                .get(ComicsPayViewModel::class.java)
            // Free reading needs both the view model flag and a positive freeType on the chapter.
            val freePage = payViewModel.freeReadEnabled && chapterDetail.freeType > 0
            // lockType 5 takes precedence over free reading, and payType applies only when neither
            // holds.
            val page =
                if (chapterDetail.lockType == 5) 10
                else if (freePage) 8
                else payViewModel.payType
            payViewModel.loadPay(
                page,
                reportClick,
                bookId,
                bookDetail?.mangaName ?: "",
                bookDetail?.isByt() == true,
                chapterDetail,
                true
            )
        }
    }
}

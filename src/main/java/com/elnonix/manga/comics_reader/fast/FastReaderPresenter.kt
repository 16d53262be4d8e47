package com.elnonix.manga.comics_reader.fast

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ModelReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.download.DownloadManager
import unnamed.ToastUtils
import org.json.JSONArray
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DailyFreeCache
import unnamed.FastReaderView
import unnamed.NetworkStateMonitor
import unnamed.SubscribeEvent
import unnamed.DownloadEventBus
import com.elnonix.manga.R
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Loads the quick preview's chapters (api/new/book/chapterDetailV2) for a [FastReaderView] and
 * keeps the book on the shelf (likeBooks / unLikeBooks). The view is held weakly; [clearRef] drops
 * it when the sheet's view goes.
 */
class FastReaderPresenter(view: FastReaderView) {

    private val viewRef = WeakReference(view)

    /** The sheet, or null once it is gone. */
    val weakTarget: FastReaderView?
        get() = viewRef.get()?.takeUnless { it.isViewInvalid() }

    /** How the sheet was opened (1: from a feed's quick preview). */
    var loadType: Int = 0

    /**
     * Opens chapter [index] ([chapterId] "0" lets the server pick it by index): index 0 is before
     * the first chapter, and past a loaded last chapter there is nothing more, so both only tell
     * the view. A chapter the download service saved is shown from its files, with the server's
     * current state; otherwise it comes from the server.
     */
    fun loadChapterOffLine(index: Int, chapterId: String, favoritesId: String) {
        val view = weakTarget ?: return
        if (index < 1) {
            view.onFirstChapter()
            return
        }
        val current = reader
        if (current != null && index > current.chapterIndex && current.nextCpId.isNullOrBlank()) {
            view.onLastChapter()
            return
        }
        val scope = view.getScope() ?: return
        scope.launch(Dispatchers.IO) {
            val offline = try {
                DownloadManager.getInstance().getChapterDetailInfo(mangaId, index)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            }
            val request = APIBuilder("api/new/book/chapterDetailV2")
            request.params["mangaId"] = mangaId ?: ""
            request.params["index"] = index
            request.params["chapterId"] = chapterId
            request.params["favoritesId"] = favoritesId
            request.params["isTaskReceive"] = false
            request.callback = if (offline != null && !offline.pages.isNullOrEmpty()) {
                OfflineChapterCallback(offline, this@FastReaderPresenter, index, chapterId)
            } else {
                OnlineChapterCallback(this@FastReaderPresenter, index, chapterId)
            }
            request.post()
        }
    }

    /** A chapter request failed: the sheet says why and closes. */
    fun loadChapterFailure(msg: String?) {
        weakTarget?.onError(msg ?: "")
    }

    /**
     * Puts the book on the shelf (likeBooks, with the chapter read so far) and writes its shelf
     * row; a refused request is only told.
     */
    fun subscribe(mangaId: String, mdl: String, mdlId: String) {
        val scope = weakTarget?.getScope() ?: return
        val r = reader
        scope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/user/likeBooks")
            request.params["channelId"] = 0
            request.params["sourceType"] = sourceType
            request.params["isFirst"] = AppConfig.isFirstTimeLike
            sourceContent?.takeIf { it.isNotEmpty() }?.let { request.params["sourceContent"] = it }
            request.params["list"] = arrayListOf(ModelSubscribeItem(mangaId, chapterIndex))
            request.params["groupIds"] = ArrayList<String>()
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val answer = fromJson<ModelFavoriteResult>(result)
                    if (!answer.isSuccess) return failure(0, answer.msg ?: "", false)
                    AppConfig.isFirstTimeLike = false
                    val userId = currentUserId()
                    AppDatabase.favoriteComicsDao().deleteFavorite(mangaId, userId)
                    AppDatabase.favoriteComicsDao().insert(
                        FavoriteComics(
                            mangaId = mangaId,
                            name = r?.mangaName ?: "",
                            cover = r?.mangaCover ?: "",
                            readSpeed = chapterIndex,
                            chapterId = r?._id ?: "0",
                            readChapterTime = System.currentTimeMillis(),
                            userId = userId,
                            language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2(),
                            isWaitFree = r?.isWaitFree == true,
                            isSub = true
                        )
                    )
                    DownloadEventBus.post(SubscribeEvent(mangaId, true))
                    withContext(Dispatchers.Main) { weakTarget?.onSubscribeSuccess() }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) { if (weakTarget != null) ToastUtils.show(msg) }
                }
            }
            request.post()
        }
    }

    /** Takes the book off the shelf (unLikeBooks) and drops its shelf row. */
    fun unsubscribe(mangaId: String, mdl: String, mdlId: String) {
        val scope = weakTarget?.getScope() ?: return
        scope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/user/unLikeBooks")
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val answer = fromJson<ModelFavoriteResult>(result)
                    if (!answer.isSuccess) return failure(0, answer.msg ?: "", false)
                    AppDatabase.favoriteComicsDao().deleteFavorite(mangaId, currentUserId())
                    DownloadEventBus.post(SubscribeEvent(mangaId, false))
                    withContext(Dispatchers.Main) { weakTarget?.onUnfavoriteSuccess() }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) { if (weakTarget != null) ToastUtils.show(msg) }
                }
            }
            request.postJsonArray("list", JSONArray().put(JSONObject().put("mangaId", mangaId)))
        }
    }

    fun currentUserId(): String = ViewModelProvider(
        AppContext.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
    )[UserViewModel::class.java].getUserId()

    /** The sheet pauses: the reading position goes into the book's history row. */
    fun onPause() {
        BaseApp.instance.launch(Dispatchers.IO) { saveHistory() }
    }

    /** The sheet's view is gone: nothing is told to it any more. */
    fun clearRef() {
        viewRef.clear()
    }

    /**
     * 阅读页 - 章节数据存储
     */
    var reader: ModelReader? = null

    /**
     * 阅读页 - 章节下标标识
     */
    var chapterIndex: Int = 0

    /**
     * Only an existing history row for mangaId is updated. Without that row, or without a loaded
     * chapter, nothing is written.
     */
    private suspend fun saveHistory() {
        val historyDao = AppDatabase.historyDao()
        val latestHistory = historyDao.findByMangaId(mangaId ?: return) ?: return
        // 阅读页如无章节数据，不执行
        val r = reader ?: return
        latestHistory.comicId = r.mangaId
        latestHistory.readSpeed = chapterIndex
        latestHistory.chapterId = r._id ?: "0"
        val webView = viewRef.get()

        // The stored position is the first visible item minus one, clamped to [0, pages.size - 1]
        // (the view's getCurrentPosition). Without a view, 1 is stored.
        latestHistory.readSpeedPos = webView?.getCurrentPosition() ?: 1
        latestHistory.lastReadChapter = r.chapterName ?: ""

        // A null or blank cpNameInfo falls back to a short label built from chapterIndex.
        latestHistory.lastReadChapterInfo = r.cpNameInfo.takeIf {
            !it.isNullOrBlank()
        } ?: AppContext.get().getString(R.string.reade_speed_chapter_short, chapterIndex)

        latestHistory.category = r.category ?: listOf()
        latestHistory.cover = r.mangaCover ?: ""
        latestHistory.pic = r.mangaPic ?: ""

        latestHistory.lastReadChapterTime = System.currentTimeMillis()
        latestHistory.canShowLastReadTag = true
        latestHistory.isShow = true
        // A negative language setting is stored as 0.
        latestHistory.language =
            if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
        // isActivated is only ever set to true here, so an earlier true value is kept.
        if (DailyFreeCache.instance.isUnlocked(mangaId)) {
            latestHistory.isActivated = true
        }
        historyDao.insert(latestHistory)
    }

    suspend fun showChapterData(c: ModelReader, i: Int, lang: String) {
        // A book that is no longer a comic on the server has been taken down.
        if (!c.isComics) {
            withContext(Dispatchers.Main) {
                weakTarget?.showUnderCarriageDialog(c.mangaId)
            }
        } else {
            // A comic chapter with no pages, an unpaid pay chapter, a limited chapter, or a VIP
            // chapter without VIP shows the locked view instead of pages.
            if (c.pages.isNullOrEmpty() || (c.isPay && !c.isPaid) || c.isLimit || (c.isPlusCp && !c.isVip)) {
                // A limited chapter opens the reading-limit notice; a locked one opens in the full
                // reader, where it can be unlocked.
                withContext(Dispatchers.Main) {
                    if (c.isLimit) weakTarget?.onLimitReached()
                    else weakTarget?.startReader(sourceType, c.mangaId, i, lang, c.mangaName)
                }
            } else if (c.pages?.isEmpty() == true) {
                withContext(Dispatchers.Main) {
                    // 章节为空
                    weakTarget?.onError(AppContext.get().getString(R.string.sthWrong))
                }
            } else {
                // reader and chapterIndex are set before presenting, so later reads refer to this
                // chapter.
                reader = c
                chapterIndex = i
                withContext(Dispatchers.Main) {
                    weakTarget?.onReaderLoaded(c)
                }

                val bundle = Bundle().apply {
                    putString("content_id", c.mangaId)
                    putString(
                        "content_type",
                        c.mangaName ?: ""
                    )

                }
                FirebaseAnalytics.getInstance(AppContext.get()).logEvent("speed_read", bundle)

                try {
                    val time = System.currentTimeMillis()
                    // The click id joins a random UUID with the timestamp, so it stays unique
                    // across repeated calls.
                    val uuid = "${UUID.randomUUID()}-$time"
                    val array = JSONArray()
                    array.put(JSONObject().apply {
                        put("name", "chapter_detail")
                        put("code", "5002")
                        put("clickId", uuid)
                        put("time", time)
                        put("isNetwork", NetworkStateMonitor.connectionType)
                        put("clickVal", 1)
                        put("contentType", 1)
                        put("info", JSONObject().apply {
                            put("mangaId", mangaId)
                            put("index", chapterIndex)
                            put("channelId", 0)
                            put("sourceType", sourceType)
                            put("sourceContent", sourceContent)
                            put("isFirst", AppSettings.isFirstUse2())
                        })
                    })
                    LogApiHelper.uploadLogContent(array)
                } catch (t: Throwable) {
                    // Cancellation is rethrown so the coroutine still stops. Any other error from
                    // logging is only printed and does not affect the shown chapter.
                    if (t is CancellationException) {
                        throw t
                    }
                    t.printStackTrace()
                }
            }
        }
    }


    /**
     * 阅读页 - 阅读控制器 - 当前阅读章节漫画ID
     */
    var mangaId: String? = null

    /**
     * 阅读页 - 阅读控制器 - 阅读漫画来源(展示)
     */
    var sourceType: Int = 0

    /**
     * 阅读页 - 阅读控制器 - 阅读漫画来源(详情)
     */
    var sourceContent: String? = null
}

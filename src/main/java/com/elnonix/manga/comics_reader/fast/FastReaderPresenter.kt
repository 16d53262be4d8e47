package com.elnonix.manga.comics_reader.fast

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ModelReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.AppRuntime
import unnamed.AppSettings
import unnamed.BaseView
import unnamed.DailyFreeCache
import unnamed.NetworkStateMonitor
import com.elnonix.manga.R
import unnamed.TypedHolder
import java.util.UUID
import java.util.concurrent.CancellationException

class FastReaderPresenter(view: BaseView) : TypedHolder<BaseView>(view) {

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
        val historyDao = AppDatabase.INSTANCE.historyDao()
        val latestHistory = historyDao.getHistory(mangaId) ?: return
        // 阅读页如无章节数据，不执行
        val r = reader ?: return
        latestHistory.b = r.mangaId
        latestHistory.h = chapterIndex
        latestHistory.g = r.chapterId ?: "0"
        val webView = weakTarget

        // The stored position is the first visible item minus one, clamped to [0, pages.size - 1].
        // For example, with item 5 visible and 3 pages, 4 becomes 2. With no pages, it becomes 0.
        // Without a view, 1 is stored.
        latestHistory.i = if (webView != null) {
            val activity = webView as FastReaderActivity
            var position = (activity.layoutManager?.findFirstVisibleItemPosition() ?: 0) - 1
            if (position >= (activity.adapter?.pages?.size ?: 0)) {
                position = (activity.adapter?.pages?.size ?: 0) - 1
            }
            if (position < 0) {
                position = 0
            }
            position
        } else {
            1
        }
        latestHistory.j = r.chapterName ?: ""

        // A null or blank cpNameInfo falls back to a short label built from chapterIndex.
        latestHistory.k = r.cpNameInfo.takeIf {
            !it.isNullOrBlank()
        } ?: AppContext.get().getString(R.string.reade_speed_chapter_short, chapterIndex)

        latestHistory.f = r.category ?: listOf()
        latestHistory.d = r.mangaCover ?: ""
        latestHistory.e = r.mangaPic ?: ""

        latestHistory.m = System.currentTimeMillis()
        latestHistory.l = true
        latestHistory.n = true
        // A negative language setting is stored as 0.
        latestHistory.s =
            if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
        // v is only ever set to true here, so an earlier true value is kept.
        if (DailyFreeCache.instance.isUnlocked(mangaId)) {
            latestHistory.v = true
        }
        AppDatabase.INSTANCE.historyDao().insertHistory(latestHistory)
    }

    private suspend fun showChapterData(c: ModelReader, i: Int, lang: String) {
        if (!c.isComics) {
            withContext(Dispatchers.Main) {
                loadOfflineChapter()
            }
        } else {
            // A comic chapter with no pages, an unpaid pay chapter, a limited chapter, or a VIP
            // chapter without VIP shows the locked view instead of pages.
            if (c.pages.isNullOrEmpty() || (c.isPay && !c.isPaid) || c.isLimit || (c.isVipChapter && !c.isVip)) {
                withContext(Dispatchers.Main) {
                    showLockedChapter(i, lang)
                }
            } else if (c.pages?.isEmpty() == true) {
                withContext(Dispatchers.Main) {
                    // 章节为空
                    showEmptyChapter(c)
                }
            } else {
                // reader and chapterIndex are set before presenting, so later reads refer to this
                // chapter.
                reader = c
                chapterIndex = i
                withContext(Dispatchers.Main) {
                    presentChapter()
                }

                val bundle = Bundle().apply {
                    putString(FirebaseAnalytics.Param.CONTENT_ID, c.mangaId)
                    putString(
                        FirebaseAnalytics.Param.CONTENT_TYPE,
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
                    AppRuntime.get().uploadLogContent(array)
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

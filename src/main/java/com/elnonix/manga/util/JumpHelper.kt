package com.elnonix.manga.util

import android.content.Intent
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppSettings

/**
 * Opens a piece of content by its content type and value, as pushes, links and the splash give
 * them (the types of CommUtil.requestIntent): 1 the reader at "mangaId[,chapterId][,chapterIndex]"
 * (saved reading progress first), 2 a web page, 3 a comic's detail page, 5, 24 and 49 the tab host
 * (MainActivity with skip_type 18 or 16), 42 and 46 a plate's "see all" page ("plateId#,#title"),
 * 47 a channel page (its page id), 40 the rankings of a plate (its id), 48 the rankings with a
 * ranking type chosen (its type id), 70 the rankings page, 71 the reader as type 1 over the free-books list (the daily-free
 * home when the primary variation ends in 3, otherwise the free page), so going back from the
 * reader lands on the list, 53 the originals page and 57 the originals page at the category the
 * value names (both only once the Discover page's init has named the originals channel), 45 the
 * quick preview sheet over the current screen ("mangaId[,chapterId]"). The
 * screens are started by name, so a jump works whether or not the
 * target's section is in the build.
 *
 * The other content types open their screens through CommUtil.requestIntent, the tree's full table
 * (an unknown type shows its unsupported-version note).
 */
object JumpHelper {

    const val MAIN = "com.elnonix.manga.main.MainActivity"
    const val READER = "com.elnonix.manga.comics_reader.ComicsReaderActivity"
    const val WEB = "com.elnonix.manga.main.WebViewActivity"
    const val DETAIL = "com.elnonix.manga.detail.DetailActivity"
    const val CHANNEL = "com.elnonix.manga.explore.channel.ChannelActivity"
    const val CHANNEL_MORE = "com.elnonix.manga.explore.channel.ChannelMoreActivity"
    const val DAILY_FREE = "com.elnonix.manga.dailyfree.DailyFreeActivity"
    const val FREE = "com.elnonix.manga.explore.free.FreeAct"
    const val RANKING_PAGE = "com.elnonix.manga.explore.ranking.RankingPageAct"
    const val RANKING = "com.elnonix.manga.explore.ranking.RankingActivity"
    const val ORIGINAL = "com.elnonix.manga.explore.original.OriginalAct"

    /**
     * Opens [value] as content [type]; [sourceType] tells the target where the user came from and
     * [mdl] / [et] are the tracking source (the opener's event) that the target logs with.
     */
    fun jump(
        activity: BaseActivity<*>,
        type: Int,
        value: String,
        sourceType: Int = 0,
        mdl: String = "",
        et: String = "",
        parentPageId: Long = 0L,
        tabChannel: String = "comic",
        secondaryTemplate: Int = 0
    ) {
        // The reader looks up saved progress in the database, so the jump runs in the activity's
        // lifecycle, off the main thread for the lookup.
        activity.launch {
            when (type) {
                1, 71 -> {
                    // Trailing empty fields are dropped, so "m1,," acts like "m1".
                    val ids = value.split(",").toMutableList()
                    while (ids.isNotEmpty() && ids.last().isEmpty()) ids.removeAt(ids.size - 1)
                    if (ids.isEmpty()) return@launch
                    val mangaId = ids[0]
                    // "0" stands for no known chapter; index 1 is the fallback.
                    var chapterId = "0"
                    var chapterIndex = 1
                    // Saved history wins over the chapter in the value.
                    withContext(Dispatchers.IO) {
                        AppDatabase.historyDao().findByMangaId(mangaId)?.let {
                            chapterId = it.chapterId
                            chapterIndex = it.chapterIndex
                        }
                    }
                    if (chapterId == "0") {
                        if (ids.size > 2) {
                            // Three fields give the id and the index.
                            try {
                                chapterId = ids[1].trim()
                                chapterIndex = ids[2].trim().toInt()
                            } catch (e: Throwable) {
                                if (e is CancellationException) throw e
                                e.printStackTrace()
                            }
                        } else if (ids.size > 1) {
                            // With two fields, a number is an index, anything else a chapter id.
                            try {
                                chapterIndex = ids[1].trim().toInt()
                            } catch (e: Throwable) {
                                if (e is CancellationException) throw e
                                chapterId = ids[1].trim()
                            }
                        }
                    }
                    val reader = named(activity, READER, mdl, et).apply {
                        putExtra("manga_id", mangaId)
                        putExtra("chapter_index", chapterIndex)
                        putExtra("chapter_id", chapterId)
                        putExtra("source_type", sourceType)
                    }
                    if (type == 71) {
                        // The list depends on the last digit of the primary variation: 13 picks
                        // the daily-free home, 12 the free page. Both start at once, the list
                        // below the reader.
                        val list = if (BaseApp.instance.getPrimaryVariation() % 10 == 3) DAILY_FREE else FREE
                        activity.startActivities(arrayOf(named(activity, list, mdl, et), reader))
                    } else {
                        activity.startActivity(reader)
                    }
                }
                2 -> activity.startActivity(named(activity, WEB, mdl, et).putExtra("url", value))
                3 -> {
                    // A blank comic id opens nothing.
                    if (value.isBlank()) return@launch
                    activity.startActivity(named(activity, DETAIL, mdl, et).apply {
                        putExtra("manga_id", value)
                        putExtra("source_type", sourceType)
                    })
                }
                5, 24, 49 -> {
                    // The tab host picks the tab by skip_type: 18 for the home tab, 16 with the
                    // type for the shelf pages.
                    activity.startActivity(named(activity, MAIN, mdl, et).apply {
                        if (activity.javaClass.name != MAIN) {
                            addCategory(Intent.CATEGORY_LAUNCHER)
                                .setAction(Intent.ACTION_MAIN)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        putExtra("skip_type", if (type == 5) 18 else 16)
                        putExtra("type", type)
                        if (type == 49) putExtra("values", value)
                    })
                    // Inside the tab host it stays open.
                    if (activity.javaClass.name != MAIN) activity.finish()
                }
                42, 46 -> {
                    // "plateId#,#title" ("#,#" lets titles hold commas) or "plateId,title":
                    // "12#,#A, B" gives plate 12 and title "A, B". A missing or bad plate id is 0.
                    val parts = (if (value.contains("#,#")) value.split("#,#") else value.split(","))
                        .dropLastWhile { it.isEmpty() }
                    activity.startActivity(named(activity, CHANNEL_MORE, mdl, et).apply {
                        putExtra("plateId", parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0)
                        putExtra("title", parts.getOrNull(1).orEmpty())
                        putExtra("source_type", sourceType)
                        putExtra("secondaryPageTemplate", secondaryTemplate)
                        putExtra("parentPageId", parentPageId)
                        putExtra("tabChannel", tabChannel)
                    })
                }
                47 -> {
                    // Non-numeric page ids open nothing, rather than falling back to a default.
                    val pageId = value.trim().toLongOrNull() ?: return@launch
                    activity.startActivity(named(activity, CHANNEL, mdl, et).apply {
                        putExtra("pageId", pageId)
                        putExtra("parentPageId", parentPageId)
                        putExtra("tabChannel", tabChannel)
                    })
                }
                // A missing or bad plate id is 0.
                40 -> activity.startActivity(named(activity, RANKING, mdl, et)
                    .putExtra("plateId", value.trim().toIntOrNull() ?: 0))
                // Always plate 0; the value is the ranking type to choose.
                48 -> activity.startActivity(named(activity, RANKING, mdl, et)
                    .putExtra("plateId", 0).putExtra("tab", value))
                70 -> activity.startActivity(named(activity, RANKING_PAGE, mdl, et))
                45 -> {
                    val ids = value.split(",").dropLastWhile { it.isEmpty() }
                    if (ids.isEmpty()) return@launch
                    val mangaId = ids[0]
                    // A chapter in the value (or in the history) says the book was read: the
                    // sheet then opens at the chapter the history saved, else at the first one.
                    val chapterId = if (ids.size > 1) ids[1] else withContext(Dispatchers.IO) {
                        AppDatabase.historyDao().findByMangaId(mangaId)?.chapterId ?: "0"
                    }
                    FastReaderFragment.showHistory(mangaId, chapterId, mdl, et, activity.supportFragmentManager)
                }
                53, 57 -> if (AppSettings.foryouChannelId > 0) {
                    activity.startActivity(named(activity, ORIGINAL, mdl, et)
                        .putExtra("turn_str", if (type == 57) value else "")
                        .putExtra("turn_to_pos", if (type == 57) 1 else 0))
                }
                else -> CommUtil.requestIntent(
                    type, value, activity, sourceType, null, false, mdl, et, false, 0, parentPageId, secondaryTemplate, tabChannel
                )
            }
        }
    }

    private fun named(activity: BaseActivity<*>, screen: String, mdl: String, et: String): Intent =
        Intent().setClassName(activity, screen)
            .putExtra("extras_mdl", mdl)
            .putExtra("extras_mdl_id", et)
}

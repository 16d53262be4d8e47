/*
 * Reaches the chapter download picker the way a user does. downloadIntent opens DetailActivity
 * over an answered detail path, clicks its download menu item and returns the intent that click
 * starts. Each test then builds ChapterDownloadActivity from that intent over an answered chapter
 * list and reads the rows by binding each child of the list after a forced layout. Before each
 * test the detail and list answers are forgotten, the received count is noted for sentSince, and
 * the shared view-model store is cleared. Read records written to AppDatabase outlive a test, so
 * the tests that need no read chapters use OTHER_BOOK.
 */
package com.elnonix.manga.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemChapterDownloadBinding
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.fail
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.ChapterExpandClickAction
import unnamed.ChapterReadRecord

/**
 * The chapter picker of downloads, opened from a comic's detail page (its download menu item):
 * the chapters from api/new/book/chapter/list, unread ones picked at first, select all / cancel
 * all, and the error layout of a refused list.
 */
@RunWith(RobolectricTestRunner::class)
class ChapterDownloadActivityTest {

    /**
     * Server request count when the test began; sentSince(before, …) counts only the requests made
     * after it.
     */
    private var before = 0

    @Before
    fun answers() {
        DetailTestSupport.freshClickRule()
        for (path in listOf(DETAIL, LIST)) server.forget(path)
        before = server.received.size
        // Clearing AppContext.viewModelStore under its own lock drops view models left by earlier
        // tests.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @After
    fun freshClickRuleAfter() = DetailTestSupport.freshClickRule()

    /**
     * Builds count chapter objects with ids c1 to c<count> and indexes 1 to count, all free and
     * unpaid; chapters(3) gives c1, c2 and c3.
     */
    private fun chapters(count: Int) = (1..count).joinToString(",") {
        """{"chapterId":"c$it","index":$it,"name":"Chapter $it","cover":"","isPay":false,"isPaid":false}"""
    }

    /** The detail page of [BOOK], then its download menu item: the intent it asks to open. */
    private fun downloadIntent(book: String = BOOK): Intent {
        // The detail answer carries three chapters, while each list answer brings its own; the
        // picker shows the list path's count (4 chapters in the first test), not the detail's.
        server.answer(
            DETAIL, ok(
                """{"mangaId":"$book","isComics":true,"name":"Moon Blade","cover":"c.png","pic":"p.png",""" +
                    """"category":["Action"],"author":{"id":"a1","name":"Lin Yue"},"chapters":[${chapters(3)}]}"""
            )
        )
        val context = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // start() leaves an intent that nextStarted() picks up, and the activity is then built
        // from that intent by hand.
        DetailActivity.start(context, book, "2.2.7.5", "et-1", 7, "Romance")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, nextStarted()!!).setup().get()
        // detail.detail turns non-null once the detail reply is applied; the menu click waits for
        // it.
        assertTrue(waitUntil { detail.detail != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shadowOf(detail).clickMenuItem(R.id.menu_download)
        return nextStarted()!!
    }

    /**
     * Each visible child is bound in turn, so only laid-out rows are returned; the first test's
     * four-pair check shows all four rows are.
     */
    private fun ChapterDownloadActivity.rows(): List<ItemChapterDownloadBinding> {
        layOut(window.decorView)
        val list = binding.rvChapters
        return (0 until list.childCount).map { ItemChapterDownloadBinding.bind(list.getChildAt(it)) }
    }

    @Test
    fun theDetailPagesDownloadOpensThePickerWithUnreadChaptersPicked() {
        // runBlocking waits for the suspending insert, so the read record exists before the picker
        // is built.
        runBlocking { AppDatabase.chapterReadDao().insert(listOf(ChapterReadRecord(bookId = BOOK, chapterIndex = 2))) }
        server.answer(LIST, ok("""{"chapters":[${chapters(4)}]}"""))
        val intent = downloadIntent()
        assertEquals(ChapterDownloadActivity::class.java.name, intent.component!!.className)
        assertEquals("Moon Blade", intent.getStringExtra("manga_name"))

        val activity = Robolectric.buildActivity(ChapterDownloadActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { activity.shows("4 chapters", "Chapter 1", "Chapter 4") })
        // Chapter 2 was read: it stays unpicked, the other three are picked.
        assertTrue(activity.shows("Download (3)", "Select all"))
        val picked = activity.rows().map { it.tvName.text.toString() to it.cbDownload.isChecked }
        assertEquals(listOf("Chapter 1" to true, "Chapter 2" to false, "Chapter 3" to true, "Chapter 4" to true), picked)
        // last() takes the newest list request; its body names the book under mangaId.
        val sent = JSONObject(sentSince(before, LIST).last().body)
        assertEquals(BOOK, sent.getString("mangaId"))

        // Select all picks every chapter; pressed again, it clears the pick and the button.
        tap(activity.binding.tvChoose)
        assertTrue(activity.shows("Download (4)", "Cancel all"))
        tap(activity.binding.tvChoose)
        assertTrue(activity.shows("Download (0)", "Select all"))
        // With nothing picked, the download button is disabled; one pick enables it again.
        assertFalse(activity.binding.tvDownload.isEnabled)
        // One row tapped picks that chapter alone.
        tap(activity.rows()[1].root)
        assertTrue(activity.shows("Download (1)"))
        assertTrue(activity.binding.tvDownload.isEnabled)
    }

    @Test
    fun aRefusedChapterListShowsTheErrorLayoutAndRetryAsksAgain() {
        // fail(1003, …) refuses the list; its message must appear in the error layout.
        server.answer(LIST, fail(1003, "Book unavailable"))
        val activity = Robolectric.buildActivity(ChapterDownloadActivity::class.java, downloadIntent(OTHER_BOOK)).setup().get()
        assertTrue(waitUntil { activity.shows("Book unavailable") })
        // Exactly one list request so far, so the retry below is what sends the second.
        assertEquals(1, sentSince(before, LIST).size)

        // The path is forgotten first so the refusal is not served again, then a two-chapter
        // answer is queued.
        server.forget(LIST).answer(LIST, ok("""{"chapters":[${chapters(2)}]}"""))
        // tv_refresh is the error layout's retry button; tapping it must send the second request.
        tap(activity.findViewById<View>(R.id.tv_refresh)!!)
        assertTrue(waitUntil { activity.shows("2 chapters", "Download (2)") })
        assertEquals(2, sentSince(before, LIST).size)
    }

    // unnamed.ChapterExpandClickAction, the picker's sort click (with the icon's turn) and select-all
    // click; no file of the tree sets it, so it is driven directly on the opened picker.
    @Test
    fun theSortActionTurnsTheIconAndReversesTheChaptersAndSelectAllToggles() {
        server.answer(LIST, ok("""{"chapters":[${chapters(3)}]}"""))
        val activity = Robolectric.buildActivity(ChapterDownloadActivity::class.java, downloadIntent(OTHER_BOOK)).setup().get()
        assertTrue(waitUntil { activity.shows("3 chapters", "Download (3)") })

        // Action 0 is the sort: it reverses the three rows and starts an animation of 300 ms on
        // the icon.
        ChapterExpandClickAction(activity, 0).invoke(activity.binding.ivSort)
        assertEquals(listOf("Chapter 3", "Chapter 2", "Chapter 1"), activity.rows().map { it.tvName.text.toString() })
        assertEquals(300L, activity.binding.ivSort.animation.duration)

        // Action 1 toggles select all; starting from all three picked, the first call clears the
        // pick to zero and the second picks all three again.
        ChapterExpandClickAction(activity, 1).invoke(activity.binding.tvChoose)
        assertTrue(activity.shows("Download (0)", "Select all"))
        ChapterExpandClickAction(activity, 1).invoke(activity.binding.tvChoose)
        assertTrue(activity.shows("Download (3)", "Cancel all"))
    }

    companion object {
        const val BOOK = "b300"
        /** A book nobody read (the app database lives as long as the test process). */
        const val OTHER_BOOK = "b301"
        const val DETAIL = "api/new/book/detail"
        const val LIST = "api/new/book/chapter/list"
    }
}

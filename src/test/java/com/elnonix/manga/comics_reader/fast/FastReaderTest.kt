/*
 * Tests the FastReaderFragment quick preview sheet, shown over a ChannelActivity and found in its
 * fragment manager by the tag "dialog". Every test replaces the chapterDetailV2 answer on the
 * shared StandInServer through answer(), which fixes book q45 at chapter index 2 with next chapter
 * "c3" and splices in each test's pages and flags. The first test opens the sheet through content
 * link 45 with a saved history row, checks which chapter was asked for, then drags the list past
 * its end to hand off to the full reader. The others check which activity a locked chapter starts,
 * and how the shelf button follows the like and unlike answers. Loading is asynchronous, so each
 * step polls with waitUntil for up to 15 seconds.
 */
package com.elnonix.manga.comics_reader.fast

import android.content.Intent
import android.view.MotionEvent
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.StandInServer
import kotlinx.coroutines.runBlocking
import unnamed.ComicHistory
import com.elnonix.manga.comics_reader.ReaderLimitActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.channel.ChannelActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import unnamed.ReaderLauncher

/** The quick preview sheet, opened by content link 45 over a channel page. */
@RunWith(RobolectricTestRunner::class)
class FastReaderTest {

    /**
     * Shared with other test classes, so each answer is preceded by forget on the same path to
     * drop any earlier answer.
     */
    private val server = StandInServer.server

    /**
     * pageId 9 is the only extra the channel page gets here.
     */
    private fun channel(): ChannelActivity = Robolectric.buildActivity(
        ChannelActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChannelActivity::class.java).putExtra("pageId", 9L)
    ).setup().get()

    /**
     * chapter is raw JSON spliced into the data object after nextCpId, so it must begin with a
     * quoted key and not end with a comma.
     */
    private fun answer(chapter: String) {
        server.forget(DETAIL).answer(DETAIL, """{"code":1000,"msg":"ok","data":{"isComics":true,"mangaId":"q45",
            "mangaName":"Salt Road","description":"Two sisters walk the coast.","category":["Drama","Sea"],
            "chapterIndex":2,"chapterName":"Chapter 2","nextCpId":"c3",$chapter}}""")
    }

    /**
     * as? returns null once the sheet is gone, which the close checks rely on.
     */
    private fun sheet(from: ChannelActivity): FastReaderFragment? =
        from.supportFragmentManager.findFragmentByTag("dialog") as? FastReaderFragment

    // Quick preview reader: link 45 "book,chapter" opens the sheet at the
    // chapter the reading history saved (chapterDetailV2), which shows the book, the chapter and
    // its pages.
    @Test
    fun link45OpensTheQuickPreviewAtTheSavedChapter() {
        // The saved history points at chapter c2, while the link below asks for c9; the request
        // must carry c2.
        runBlocking { AppDatabase.historyDao().insert(ComicHistory(comicId = "q45", chapterId = "c2", readSpeed = 2)) }
        answer(""""pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200},{"src":"https://img.example/p2.jpg","w":800,"h":1200}]""")
        val from = channel()
        // Counted first, so drop(before).single() below reads only the detail request made by this
        // jump.
        val before = server.receivedAt(DETAIL).size
        JumpHelper.jump(from, 45, "q45,c9", mdl = "2.9")
        assertTrue("sheet not loaded", waitUntil(15_000) { sheet(from)?.reader != null })
        val fragment = sheet(from)!!
        // single() also fails if the jump asked for details more than once.
        val sent = JSONObject(server.receivedAt(DETAIL).drop(before).single().body)
        assertEquals("q45", sent.getString("mangaId"))
        assertEquals("c2", sent.getString("chapterId"))
        // The history row's readSpeed of 2 matches the index sent.
        assertEquals(2, sent.getInt("index"))
        val root = fragment.binding!!.root
        assertTrue("title row not shown", waitUntil(5_000) {
            DiscoverSamples.layout(root)
            // The category list ["Drama","Sea"] is shown as one line, "Drama, Sea".
            DiscoverSamples.texts(root).containsAll(listOf("Salt Road", "Chapter 2", "Drama, Sea"))
        })
        // Title row, two pages and the next-chapter row.
        assertEquals(4, fragment.adapter!!.itemCount)

        // Dragged up past its end, the sheet goes on in the full reader at the next chapter.
        fun ev(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 10f, y, 0)
        // The drag goes from y 500 to y 300, 200 pixels upward on a list already at its end.
        val list = fragment.binding!!.overScrollLayout
        list.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 500f))
        list.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 300f))
        list.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 300f))
        // The hand-off is started from the application, so it is read from the application's
        // shadow, not the channel's.
        val reader = shadowOf(from.application).nextStartedActivity
        assertEquals(ReaderLauncher.READER_ACTIVITY, reader.component?.className)
        // Index 3 is one past the answered chapter 2, and "c3" comes from its nextCpId.
        assertEquals(3, reader.getIntExtra("chapter_index", 0))
        assertEquals("c3", reader.getStringExtra("chapter_id"))
        assertTrue(waitUntil(5_000) { sheet(from) == null })
    }

    // A locked chapter leaves the sheet: over the free limit the reading-limit screen opens; an
    // unpaid one opens in the full reader at that chapter, where it can be unlocked.
    @Test
    fun lockedChaptersLeaveTheSheet() {
        val page = """"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]"""
        // isLimit true sends the sheet to the reading-limit screen.
        answer("$page,\"isLimit\":true")
        val from = channel()
        FastReaderFragment.showHistory("q45", "0", "", "", from.supportFragmentManager)
        // peek leaves the intent in place, so the assert below can still take it with
        // nextStartedActivity.
        assertTrue(waitUntil(15_000) { shadowOf(from.application).peekNextStartedActivity() != null })
        assertEquals(ReaderLimitActivity::class.java.name, shadowOf(from.application).nextStartedActivity.component?.className)
        assertTrue(waitUntil(5_000) { sheet(from) == null })

        // A paid, unpaid chapter starts the full reader instead of the limit screen.
        answer("$page,\"isPay\":true,\"isPaid\":false")
        FastReaderFragment.showHistory("q45", "0", "", "", from.supportFragmentManager)
        assertTrue(waitUntil(15_000) { shadowOf(from.application).peekNextStartedActivity() != null })
        val reader = shadowOf(from.application).nextStartedActivity
        assertEquals(ReaderLauncher.READER_ACTIVITY, reader.component?.className)
        assertEquals(1, reader.getIntExtra("chapter_index", 0))
    }

    // The sheet's shelf button: an accepted likeBooks writes the shelf row and turns the button to
    // "added"; a refused unLikeBooks keeps both.
    @Test
    fun shelfButtonFollowsTheServersAnswer() {
        answer(""""pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]""")
        // like is accepted with code 1000, and unlike is refused with code 1102.
        server.forget(LIKE).answer(LIKE, """{"code":1000,"msg":"ok","data":{}}""")
            .forget(UNLIKE).answer(UNLIKE, """{"code":1102,"msg":"Try later","data":{}}""")
        val from = channel()
        FastReaderFragment.showHistory("q45", "0", "", "", from.supportFragmentManager)
        assertTrue(waitUntil(15_000) { sheet(from)?.reader != null })
        val button = sheet(from)!!.binding!!.tvFavorite
        // Reads the shelf row kept in the local database for book q45.
        fun shelfRow() = runBlocking { AppDatabase.favoriteComicsDao().getFavorite("q45", "0") }

        button.performClick()
        assertTrue("not added", waitUntil(10_000) { button.isSelected })
        assertEquals("Added to your favorites", button.text.toString())
        assertEquals("Salt Road", shelfRow()?.name)
        // The like request's "list" holds exactly one book.
        assertEquals(1, JSONObject(server.receivedAt(LIKE).last().body).getJSONArray("list").length())

        // Counted first, so the wait below needs a new unlike request.
        val asked = server.receivedAt(UNLIKE).size
        // The system clock moves a second forward, so the second tap comes a second after the
        // first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        button.performClick()
        assertTrue(waitUntil(10_000) { server.receivedAt(UNLIKE).size > asked })
        // The false condition never holds; this only waits a second so that a late change to the
        // button or shelf row would show.
        waitUntil(1_000) { false }
        // After the refusal the button stays "added" and the shelf row stays.
        assertTrue(button.isSelected)
        assertEquals("Salt Road", shelfRow()?.name)
    }

    companion object {
        /**
         * The quick preview asks chapterDetailV2, not the full reader's chapterDetailV3.
         */
        const val DETAIL = "api/new/book/chapterDetailV2"
        const val LIKE = "api/new/user/likeBooks"
        const val UNLIKE = "api/new/user/unLikeBooks"
    }
}

/*
 * Robolectric tests of the square recommendation feed. Each test queues answers for the list path
 * on the process-wide server and launches SquareFragment in ShelfHost. It then polls the laid-out
 * tree for titles, taps rows, the dislike popup or a tag, and checks the opened sheet or activity
 * and the comic flag rows. The server and the ConfigViewModel in the app's view model store are
 * shared with other tests, so fresh() forgets earlier list answers, and both hooks set test group
 * 1. Taps go through tap(), which first moves the main looper clock past the click guard.
 */
package com.elnonix.manga.square

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.TagDetailActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.ConfigViewModel
import com.elnonix.manga.mine.ShelfHost
import com.elnonix.manga.mine.visibleTexts
import com.elnonix.manga.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

/**
 * The square recommendation feed (SquareFragment). No tab or screen of the tree hosts it, so the
 * tests start it directly in the plain tab host of the shelf tests (ShelfHost).
 */
@RunWith(RobolectricTestRunner::class)
class SquareFragmentTest {

    /**
     * One server serves the whole process and is not made per test, which is why list answers are
     * forgotten before each test.
     */
    private val server = StandInServer.server

    @Before
    fun fresh() {
        server.forget(LIST)
        setGroup(1)
    }

    @After
    fun plainGroup() = setGroup(1)

    /**
     * Resolved from the app-wide view model store, so each call returns the same instance, and a
     * group set here is seen by code that resolves ConfigViewModel from that store.
     */
    private fun config() = ViewModelProvider(
        AppContext.appViewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
    )[ConfigViewModel::class.java]

    private fun setGroup(group: Int) {
        config().squareTestGroup.value = group
    }

    /**
     * Tags are raw JSON with an empty array as the default. The description is "About " plus the
     * title, which the feed test looks for.
     */
    private fun book(id: String, title: String, tags: String = "[]") =
        """{"id":"$id","title":"$title","description":"About $title","banner":"","cover":"",""" +
            """"categories":["Romance"],"tags":$tags}"""

    /**
     * nextPage false keeps the feed to this one page.
     */
    private fun page(vararg books: String) =
        """{"code":1000,"msg":"ok","data":{"list":[${books.joinToString(",")}],"nextPage":false,"timestamp":0}}"""

    /**
     * launch returns a pair whose second element is the started fragment.
     */
    private fun open(): SquareFragment = ShelfHost.launch(SquareFragment()).second

    /**
     * Returns false while the fragment has no view, so polling goes on. Otherwise it lays the root
     * out at 1080 by 6000 and checks that every title is among the visible texts.
     */
    private fun SquareFragment.shows(vararg titles: String): Boolean {
        val root = view ?: return false
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 6000)
        return visibleTexts(root).containsAll(titles.toList())
    }

    /** A tap after the click guard's 500 ms. */
    private fun tap(view: View) {
        // idleFor moves the main looper's clock on by 600 ms and runs whatever falls due, so a tap
        // soon after the last one is not swallowed by the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /**
     * Picks the first bound row showing the title; first() throws if no bound row has it.
     */
    private fun SquareFragment.row(title: String): View {
        val list = binding!!.rvContainer
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> visibleTexts(row).contains(title) }
    }

    @Test
    fun feedLoadsFromTheServerAndShowsItsBooks() {
        server.answer(LIST, page(book("sq-a1", "Harbor Lights"), book("sq-a2", "Night Garden")))
        val fragment = open()
        assertTrue("books never shown", waitUntil { fragment.shows("Harbor Lights", "Night Garden", "About Harbor Lights") })
        // At least one list request body must carry a timestamp key.
        assertTrue(server.receivedAt(LIST).any { JSONObject(it.body).has("timestamp") })
    }

    // Step: a row opens the quick reader sheet on its book.
    @Test
    fun aRowOpensTheQuickReaderOnItsBook() {
        server.answer(LIST, page(book("sq-e1", "Quick Read")))
        val fragment = open()
        assertTrue(waitUntil { fragment.shows("Quick Read") })
        tap(fragment.row("Quick Read"))
        // The sheet is added to the fragment's child manager under the tag "dialog" and receives
        // the row's book id as manga_id.
        assertTrue("no quick reader", waitUntil { fragment.childFragmentManager.findFragmentByTag("dialog") != null })
        val sheet = fragment.childFragmentManager.findFragmentByTag("dialog") as FastReaderFragment
        assertEquals("sq-e1", sheet.requireArguments().getString("manga_id"))
    }

    @Test
    fun failedFirstPageShowsTheErrorViewWhoseRetryLoadsTheFeed() {
        // The first answer fails with 5001 so the error view appears; the retry gets the second
        // answer.
        server.answer(LIST, """{"code":5001,"msg":"busy","data":null}""")
        server.answer(LIST, page(book("sq-d1", "Second Try")))
        val fragment = open()
        val error = fragment.getString(R.string.square_refresh_error)
        assertTrue("error view not shown", waitUntil { fragment.shows(error) })

        tap(fragment.requireView().findViewById<View>(R.id.tv_refresh)!!)
        // Both must hold in one poll: the book is shown and the error text is gone.
        assertTrue("retry didn't load", waitUntil { fragment.shows("Second Try") && !fragment.shows(error) })
    }

    @Test
    fun dislikeHidesTheBookForNinetyDays() {
        server.answer(LIST, page(book("sq-b1", "Keep Me"), book("sq-b2", "Hide Me")))
        val fragment = open()
        assertTrue(waitUntil { fragment.shows("Keep Me", "Hide Me") })

        // The delete icon opens a popup, which is taken from the application shadow as the latest
        // one shown.
        DetailTestSupport.touch(fragment.row("Hide Me").findViewById<View>(R.id.iv_delete)!!)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        tap(popup.contentView.findViewById<TextView>(R.id.tv_dislike)!!)

        assertTrue("row not removed", waitUntil { fragment.shows("Keep Me") && !fragment.shows("Hide Me") })
        val dao = AppDatabase.db.comicsFlagDao()
        // The Elvis binds before the comparison, so a missing row counts as 0 and keeps the poll
        // going until the time is saved.
        assertTrue("dislike not saved", waitUntil { runBlocking { dao.getByComicId("sq-b2") }?.squareDeleteTime ?: 0L > 0L })

        // A later load leaves the disliked book out.
        val again = open()
        // A new fragment loads again and must leave the disliked book out.
        assertTrue(waitUntil { again.shows("Keep Me") })
        assertFalse(again.shows("Hide Me"))

        // Ninety days after the dislike it comes back, and its time is cleared.
        val flag = runBlocking { dao.getByComicId("sq-b2") }!!
        // 91 × 24 × 3_600_000 = 7_862_400_000 ms, computed as Long because of 3600000L. 91 days is
        // past the ninety-day window, so the next load shows the book again and resets its time to
        // 0.
        flag.squareDeleteTime = System.currentTimeMillis() - 91 * 24 * 3600000L
        runBlocking { dao.saveSquareDeleteTime(flag) }
        val later = open()
        assertTrue("book not back after 90 days", waitUntil { later.shows("Keep Me", "Hide Me") })
        assertTrue(waitUntil { runBlocking { dao.getByComicId("sq-b2") }!!.squareDeleteTime == 0L })
    }

    @Test
    fun tagOpensItsTagPage() {
        // Test group 3 shows each book's tags (group 1, the plain one, shows category names only).
        setGroup(3)
        // Tag id 77 and the name Isekai must reach the tag page's extras.
        server.answer(LIST, page(book("sq-c1", "Sky Castle", """[{"id":77,"name":"Isekai"}]""")))
        val fragment = open()
        assertTrue(waitUntil { fragment.shows("Sky Castle", "Isekai") })

        val tags = fragment.row("Sky Castle").findViewById<RecyclerView>(R.id.rv_tag)!!
        tap(tags.getChildAt(0))

        // The tag page is started for a result, so it is read from the for-result queue; it must
        // carry tag_id 77, tag_name and isFromSquare true.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivityForResult
        assertNotNull("no tag page opened", started)
        assertEquals(TagDetailActivity::class.java.name, started.intent.component?.className)
        assertEquals(77L, started.intent.getLongExtra("tag_id", 0L))
        assertEquals("Isekai", started.intent.getStringExtra("tag_name"))
        assertTrue(started.intent.getBooleanExtra("isFromSquare", false))
    }

    private companion object {
        /**
         * Path of the feed list request, used both to queue answers and to read the requests
         * received.
         */
        const val LIST = "api/new/square/list"
    }
}

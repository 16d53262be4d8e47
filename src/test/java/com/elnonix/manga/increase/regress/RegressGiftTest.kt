/*
 * Drives the returning-user flow from genre picker to gift page to reader, against stub answers
 * for the page and receive paths. Each test's setup clears both paths, the server's request log
 * and the shared view-model store. It then queues a page answer with one top book and one interest
 * book; tests that need another page or a receive answer add their own. Lists are measured and
 * laid out by hand so their rows exist as children. Waits poll, idling the main looper each time,
 * until the asynchronous answers reach the screen. The requests the server recorded show which
 * tags and book ids the screens sent.
 */
package com.elnonix.manga.increase.regress

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.ReaderLauncher

/**
 * Returning-user gifts: the tree names no opener of the genre picker (RegressInterestAct; only
 * the "isRegressUser" key that the gift page clears), so the test starts it directly.
 */
@RunWith(RobolectricTestRunner::class)
class RegressGiftTest {
    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Forgets both paths so answers queued by an earlier test cannot be served here.
        listOf(PAGE, RECEIVE).forEach { server.forget(it) }
        server.received.clear()
        // Locked on the store itself, as in close. Without the clear, view models kept in the
        // store would carry one test's page state into the next.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // Default page: rg-1 is the only top book and rg-2 the only interest book. The tests tap
        // child 1 of the gift list and expect rg-1 to be received.
        server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"bookList":[""" +
            """{"bookId":"rg-1","name":"Iron Bloom","tag":"Action","score":9.1}],"recommendList":[""" +
            """{"bookId":"rg-2","name":"Glass Tide","tag":"Romance","score":8.7}]}}""")
    }

    @After
    fun close() {
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Runs the tasks queued on Robolectric's paused main looper, so posted UI updates land before
     * the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Robolectric does not lay views out by itself, so without the measure and a tall layout the
     * RecyclerView has no children to read. Rows without a tv_name view are dropped by mapNotNull.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text?.toString() }
    }

    // The skeleton covers the list until the page's answer arrives.
    private fun shown(gift: RegressGiftAct): List<String> =
        gift.findViewById<RecyclerView>(R.id.recycler_view)?.let { names(it) }.orEmpty()

    // Pick genres, the gift page asks for books of those tags, a tap receives one and opens the reader.
    @Test
    fun pickedGenresOpenTheGiftPageAndATapReceivesTheBook() {
        // Queued before the picker starts, so the receive later in this flow is answered with
        // freeCps 3, which the reader intent must carry.
        server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"freeType":2,"freeCps":3}}""")
        val picker = Robolectric.buildActivity(RegressInterestAct::class.java).setup().get()
        val genres = picker.findViewById<RecyclerView>(R.id.rv_interest)!!
        // Laid out by hand so the first three genre rows exist as children to click.
        genres.measure(0, 0); genres.layout(0, 0, 1080, 4000)
        val next = picker.findViewById<TextView>(R.id.tv_next)!!
        assertFalse(next.isEnabled)
        genres.getChildAt(0).performClick()
        idle()
        // The button asks for at least three genres.
        assertFalse(next.isEnabled)
        genres.getChildAt(1).performClick()
        genres.getChildAt(2).performClick()
        idle()
        assertTrue(next.isEnabled)
        // The click only records the gift intent on the picker; the gift activity is built from
        // that intent so it gets what the picker chose.
        next.performClick()
        val giftIntent = shadowOf(picker).nextStartedActivity
        assertEquals(RegressGiftAct::class.java.name, giftIntent.component?.className)

        val gift = Robolectric.buildActivity(RegressGiftAct::class.java, giftIntent).setup().get()
        // Polls until the interest book Glass Tide is listed, which shows the page answer has been
        // bound.
        assertTrue(waitUntil { idle(); shown(gift).contains("Glass Tide") })
        val list = gift.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The last page request must name Romance, so the picked genres travel from the picker
        // through the intent into the request body.
        assertTrue(server.receivedAt(PAGE).last().body.contains("Romance"))

        // Lays the list out again so child 1 is a bound row when it is clicked.
        names(list)
        list.getChildAt(1).performClick()
        assertTrue(waitUntil { idle(); server.receivedAt(RECEIVE).isNotEmpty() })
        assertTrue(server.receivedAt(RECEIVE).last().body.contains("rg-1"))
        var reader: Intent? = null
        // The reader is started only after the receive answer is handled, so its intent is polled
        // for rather than read once.
        assertTrue(waitUntil { idle(); reader = shadowOf(gift).nextStartedActivity; reader != null })
        assertEquals(ReaderLauncher.READER_ACTIVITY, reader!!.component?.className)
        assertEquals("rg-1", reader.getStringExtra("manga_id"))
        // freeCps from the receive answer (3) is passed on to the reader; the default 0 would show
        // the extra is missing.
        assertEquals(3, reader.getIntExtra("freeCps", 0))
    }

    // With no top books the page opens on the interest title, and every interest book shows.
    @Test
    fun withoutTopBooksEveryInterestBookShows() {
        // Forgets the default page so this answer, with an empty bookList, is the one served.
        server.forget(PAGE)
        server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"bookList":[],"recommendList":[""" +
            """{"bookId":"rg-2","name":"Glass Tide","tag":"Romance","score":8.7},""" +
            """{"bookId":"rg-3","name":"Salt Crown","tag":"Drama","score":8.2}]}}""")
        val gift = Robolectric.buildActivity(RegressGiftAct::class.java).setup().get()
        assertTrue(waitUntil { idle(); shown(gift).contains("Glass Tide") })
        // Exactly these two names, in answer order, so no interest book is dropped when there are
        // no top books.
        assertEquals(listOf("Glass Tide", "Salt Crown"), shown(gift))
    }

    // A refused receive shows the error view; its retry sends the receive again (not the page).
    @Test
    fun aRefusedReceiveIsRetriedByTheErrorView() {
        // An answer whose code is not the 1000 used by the successful answers plays the refused
        // receive.
        server.answer(RECEIVE, """{"code":1102,"msg":"gone"}""")
        val gift = Robolectric.buildActivity(RegressGiftAct::class.java).setup().get()
        assertTrue(waitUntil { idle(); shown(gift).contains("Iron Bloom") })
        val list = gift.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.getChildAt(1).performClick()
        // Waits until the vs_error view is no longer found in the hierarchy, the sign this test
        // takes for the error view having been shown.
        assertTrue(waitUntil { idle(); gift.findViewById<android.view.View>(R.id.vs_error) == null })
        // Counts page requests now, so the retry can be shown to send no new page request.
        val pages = server.receivedAt(PAGE).size

        // Replaces the refused answer with a successful one for the retry.
        server.forget(RECEIVE)
        server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"freeType":0,"freeCps":0}}""")
        // Called directly, in place of a tap on the error view's retry.
        gift.refreshAfterNetworkRestore()
        var reader: Intent? = null
        assertTrue(waitUntil { idle(); reader = shadowOf(gift).nextStartedActivity; reader != null })
        assertEquals("rg-1", reader!!.getStringExtra("manga_id"))
        // Two receives in all: the refused one and the retry.
        assertEquals(2, server.receivedAt(RECEIVE).size)
        assertEquals(pages, server.receivedAt(PAGE).size)
    }

    private companion object {
        /**
         * Paths relative to the stub server's base URL; fresh forgets both before each test.
         */
        const val PAGE = "api/new/regressgifts/reader/page"
        const val RECEIVE = "api/new/regressgifts/reader/receive"
    }
}

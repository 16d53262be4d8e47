/*
 * Tests the Premium early-access list against a server that answers api/new/premiumBook/firstLook
 * from a queue. Each test queues one or more JSON pages built with book and page and opens the
 * activity as the Premium tab does. It then lays out the RecyclerView by hand so rows are bound.
 * Checks cover the adapter's data count and loadMode, the timestamps the requests sent, the empty
 * view, and the extras of the reader intent a row click starts.
 */
package com.elnonix.manga.payment.premium

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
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
import java.time.Duration

/** Premium early access: the list from api/new/premiumBook/firstLook. */
@RunWith(RobolectricTestRunner::class)
class PremiumAdvanceMoreTest {
    private val server = StandInServer.server

    /**
     * One entry of the list; only mangaId and name vary, and those are what the row text and the
     * reader extras are checked against.
     */
    private fun book(id: String, name: String) =
        """{"mangaId":"$id","name":"$name","cover":"","hotCount":1200,"allCommentCount":3,"category":["Action"],"updateDetail":"Ch. 9","specialTag":null}"""

    /**
     * Wraps the books with nextPage and timestamp; a page's timestamp is what the next request
     * sends.
     */
    private fun page(nextPage: Boolean, timestamp: Long, vararg books: String) =
        """{"code":1000,"msg":"ok","data":{"list":[${books.joinToString(",")}],"nextPage":$nextPage,"timestamp":$timestamp}}"""

    private fun open(): PremiumAdvanceMoreActivity {
        // The Premium tab opens it by class name with is_from_premium.
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "com.elnonix.manga.payment.premium.PremiumAdvanceMoreActivity")
            .putExtra("is_from_premium", true)
        return Robolectric.buildActivity(PremiumAdvanceMoreActivity::class.java, intent).setup().get()
    }

    /**
     * Measures with unspecified sizes and lays out 1080 by 4000 so rows are bound; rows lacking
     * tv_manga_name are skipped.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_manga_name)?.text?.toString() }
    }

    @Test
    fun listsTheEarlyAccessBooksPagesOnByTimestampAndOpensTheReaderAsAPremiumRead() {
        server.forget(FIRST_LOOK)
        // The second page comes when the list's end shows, from the timestamp the first page gave.
        server.answer(FIRST_LOOK, page(true, 500L, book("m1", "Blade Dawn"), book("m2", "Moon Gate")))
            .answer(FIRST_LOOK, page(false, 900L, book("m3", "Third Tide")))
        server.received.clear()
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { names(list).size >= 2 && activity.adapter.getDataCount() == 3 })
        val asked = server.receivedAt(FIRST_LOOK).map { JSONObject(it.body).getLong("timestamp") }
        // The first request sends 0 and the second sends 500, the first page's timestamp; 900 is
        // never asked for because nextPage is false.
        assertEquals(listOf(0L, 500L), asked)
        assertEquals(listOf("Blade Dawn", "Moon Gate", "Third Tide"), names(list).take(3))
        // Expected loadMode after the last page; after a failed next page it is 3.
        assertEquals(0, activity.adapter.loadMode)

        // Runs 600 ms of main-looper time so delayed tasks from loading have run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        list.getChildAt(0).performClick()
        val reader = waitForStarted(activity)
        assertEquals("m1", reader.getStringExtra("manga_id"))
        // The row must start the reader for m1 with source_type 4 and chapter_id "0".
        assertEquals(4, reader.getIntExtra("source_type", -1))
        assertEquals("0", reader.getStringExtra("chapter_id"))
    }

    @Test
    fun aFailedFirstPageShowsTheErrorViewAndAFailedNextPageKeepsTheList() {
        server.forget(FIRST_LOOK)
        server.answer(FIRST_LOOK, """{"code":1005,"msg":"broken","data":{}}""")
        val failed = open()
        // An error code on the first page leaves no data and shows the empty view.
        assertTrue(waitUntil { failed.emptyView?.root?.visibility == View.VISIBLE })
        assertEquals(0, failed.adapter.getDataCount())

        server.forget(FIRST_LOOK)
        server.answer(FIRST_LOOK, page(true, 500L, book("m1", "Blade Dawn")))
            .answer(FIRST_LOOK, """{"code":1005,"msg":"broken","data":{}}""")
        val activity = open()
        // Called only for its layout, which shows the list's end and so asks for the next page.
        names(activity.findViewById<RecyclerView>(R.id.rv_container)!!)
        // A failed next page sets loadMode 3 but keeps the one loaded book, and no empty view is
        // made.
        assertTrue(waitUntil { activity.adapter.loadMode == 3 })
        assertEquals(1, activity.adapter.getDataCount())
        assertEquals(null, activity.emptyView)
    }

    /**
     * nextStartedActivity pops the intent, so the polled value is kept in started rather than read
     * again.
     */
    private fun waitForStarted(activity: PremiumAdvanceMoreActivity): Intent {
        var started: Intent? = null
        assertTrue(waitUntil { started = shadowOf(activity).nextStartedActivity; started != null })
        return started!!
    }

    companion object {
        const val FIRST_LOOK = "api/new/premiumBook/firstLook"
    }
}

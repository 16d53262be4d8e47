/*
 * Tests the free-for-Premium list screen: paging with the server's timestamp cursor, opening a
 * book in the reader, and two failure paths. Each test forgets the book list endpoint and queues
 * its answers in order, so the first request gets the first answer. A failed first page replaces
 * the list with the server's message. A failed later page keeps the rows already loaded.
 */
package com.elnonix.manga.explore.premium

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Free-for-premium books. */
@RunWith(RobolectricTestRunner::class)
class PremiumFreeMoreTest {
    private val server = StandInServer.server

    /**
     * A book entry as the list endpoint returns it; only the id and name vary.
     */
    private fun book(id: String, name: String) =
        """{"bookId":"$id","name":"$name","cover":"","categoryStr":"Action","traitInfoStr":"Ongoing"}"""

    /**
     * One page of answer: nextPage tells the screen whether to ask again, and timestamp is the
     * cursor for the next request.
     */
    private fun page(nextPage: Boolean, timestamp: Long, vararg books: String) =
        """{"code":1000,"msg":"ok","data":{"list":[${books.joinToString(",")}],"nextPage":$nextPage,"timestamp":$timestamp}}"""

    private fun names(list: RecyclerView): List<String> {
        // Lays the list out 4000 px tall so every row binds. Rows without a name view are skipped.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_manga_name)?.text?.toString() }
    }

    /** Opens the list (no first-commit line opens it: the Premium center's "more" opens the Premium bookshelf). */
    private fun openList(): PremiumFreeMoreActivity = Robolectric.buildActivity(
        PremiumFreeMoreActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PremiumFreeMoreActivity::class.java)
    ).setup().get()

    @Test
    fun theListShowsTheServersBooksPagesOnAndOpensTheReader() {
        server.forget(BOOK_LIST)
        // The first page gives cursor 700 and says more follows; the second page ends the list.
        server.answer(BOOK_LIST, page(true, 700L, book("b1", "Iron Lotus"), book("b2", "Sky Well")))
            .answer(BOOK_LIST, page(false, 900L, book("b3", "Salt Crown")))
        server.received.clear()
        val activity = openList()
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { names(list).size >= 2 && activity.adapter!!.getDataCount() == 3 })
        // The second page is asked for with the cursor the first page gave.
        assertEquals(listOf(0L, 700L), server.receivedAt(BOOK_LIST).map { JSONObject(it.body).getLong("timestamp") })
        assertEquals(listOf("Iron Lotus", "Sky Well", "Salt Crown"), names(list).take(3))

        // Lets 600 ms pass before the click on the first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        list.getChildAt(0).performClick()
        var reader: Intent? = null
        // Polls until a started intent appears, keeping it for the checks below.
        assertTrue(waitUntil { reader = shadowOf(activity).nextStartedActivity; reader != null })
        assertEquals("b1", reader!!.getStringExtra("manga_id"))
        assertEquals(4, reader.getIntExtra("source_type", -1))
    }

    @Test
    fun aFailedFirstPageShowsTheServersMessageInsteadOfAList() {
        server.forget(BOOK_LIST)
        // A code 1005 answer whose msg, "list closed", should appear in tv_error.
        server.answer(BOOK_LIST, """{"code":1005,"msg":"list closed","data":{}}""")
        val activity = openList()
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "list closed" })
        assertEquals(0, activity.adapter!!.getDataCount())
    }

    @Test
    fun aFailedNextPageKeepsTheListAndOffersARetry() {
        server.forget(BOOK_LIST)
        server.answer(BOOK_LIST, page(true, 700L, book("b1", "Iron Lotus")))
            .answer(BOOK_LIST, """{"code":1005,"msg":"broken","data":{}}""")
        val activity = openList()
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)!!
        // Lays the list out on each poll while waiting for the adapter's loadMode to reach 3 after
        // the second page fails.
        assertTrue(waitUntil { names(list); activity.adapter!!.loadMode == 3 })
        assertEquals(listOf("Iron Lotus"), names(list))
        // No full-screen error view is shown; the loaded row stays in place.
        assertEquals(null, activity.findViewById<TextView>(R.id.tv_error))
    }

    companion object {
        const val BOOK_LIST = "api/new/premiumBook/book/list"
    }
}

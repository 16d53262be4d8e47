/*
 * Checks the limited-free page against a primed free-list answer that holds a start, server and
 * end time plus titled groups of books. The first test expects a header row per group with its
 * books below, a find-more footer, a toolbar countdown in whole days and hours, and a book tap
 * that opens DetailActivity with that book's mangaId. The second test covers a group whose item
 * list is empty. Both tests reset the endpoint first and read rows through rows(), which forces a
 * layout pass so the children exist.
 */
package com.elnonix.manga.activities.free

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy limited-free page (built, not reached: only the legacy main presenter opens it), started directly. */
@RunWith(RobolectricTestRunner::class)
class LimitFreeActivityTest {
    private val server = StandInServer.server

    /**
     * Without a measure and layout pass the RecyclerView attaches no children. A fixed 1080 × 4000
     * pass attaches every bound row, returned in screen order.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun thePageListsTheServersBooksByGroupAndABookOpensItsDetail() {
        val now = System.currentTimeMillis()
        server.forget(LIST)
        // The second group has no books: only its title shows.
        server.answer(
            LIST, DetailTestSupport.ok(
                """{"startTime":${now - 1000},"serverTime":$now,"endTime":${now + 2 * DAY + HOUR / 2},"groups":[""" +
                    """{"title":"Today","items":[{"id":1,"mangaId":"m1","name":"Moon Blade","type":0,"price":30,"rank":5},""" +
                    """{"id":2,"mangaId":"m2","name":"Iron Lotus","type":1,"rank":9}]},{"title":"Soon"}]}"""
            )
        )
        val page = Robolectric.buildActivity(LimitFreeActivity::class.java).setup().get()
        // The skeleton stands in the page's place until the answer has come.
        assertTrue(waitUntil { page.findViewById<RecyclerView>(R.id.rv_container) != null })
        val list = page.findViewById<RecyclerView>(R.id.rv_container)!!
        // Five rows: the Today header, its two books, the Soon header, and the find-more footer
        // read at rows[4].
        assertTrue(waitUntil { rows(list).size >= 5 })
        val rows = rows(list)
        // Book rows have no tv_title, hence the two nulls between the group titles.
        assertEquals(listOf("Today", null, null, "Soon"), rows.take(4).map { text(it, R.id.tv_title) })
        assertEquals(listOf("Moon Blade", "Iron Lotus"), rows.subList(1, 3).map { text(it, R.id.tv_name) })
        // A coin price for type 0, "New" for a new book.
        assertEquals(listOf("30", "New"), rows.subList(1, 3).map { text(it, R.id.tv_content) })
        assertEquals("Find more books", text(rows[4], R.id.tv_find))
        // Two days and a half hour left: the header counts whole days and hours.
        assertTrue(waitUntil { page.findViewById<TextView>(R.id.tv_toolbar_title)!!.text.toString() == "Free for 2 d 0 h" })

        // Moves the main clock 600 ms ahead and resets the click rule before clicking, the same
        // steps GoodExchangeTest's tap takes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        DetailTestSupport.freshClickRule()
        // rows[1] is Moon Blade, so the detail opens for m1.
        rows[1].performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component?.className)
        assertEquals("m1", next.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
    }

    /** A group whose book list came empty shows only its title. */
    @Test
    fun aGroupWithAnEmptyBookListShowsOnlyItsTitle() {
        val now = System.currentTimeMillis()
        server.forget(LIST)
        server.answer(
            LIST, DetailTestSupport.ok(
                """{"startTime":${now - 1000},"serverTime":$now,"endTime":${now + DAY},"groups":[""" +
                    """{"title":"Today","items":[]},{"title":"Soon","items":[{"id":1,"mangaId":"m1","name":"Moon Blade","type":0,"price":30,"rank":5}]}]}"""
            )
        )
        val page = Robolectric.buildActivity(LimitFreeActivity::class.java).setup().get()
        assertTrue(waitUntil { page.findViewById<RecyclerView>(R.id.rv_container) != null })
        val list = page.findViewById<RecyclerView>(R.id.rv_container)!!
        // The empty Today group yields just its header, then come the Soon header and its one
        // book. The >= leaves room for a trailing footer row.
        assertTrue(waitUntil { rows(list).size >= 3 })
        assertEquals(listOf("Today", "Soon", null), rows(list).take(3).map { text(it, R.id.tv_title) })
        assertEquals("Moon Blade", text(rows(list)[2], R.id.tv_name))
    }

    private companion object {
        const val LIST = "api/new/free/list"
        /**
         * One hour in milliseconds. DAY is therefore 86,400,000 ms.
         */
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
    }
}

/*
 * Hosts TrendingFragment in a plain AppCompatActivity, inside a FrameLayout with a generated id.
 * The fragment is committed with commitNow so its list exists when open() returns. Each test
 * forgets the home path and answers it through DetailTestSupport.ok or fail. row() lays the list
 * out at 1080 by 4000 so that view holders exist for the positions read. The tests cover chart
 * rows and a tap on a book, the tags block's next button loading other tags and a tag opening its
 * comics, and an error followed by a retry that loads the page again.
 */
package com.elnonix.manga.fragments.explore.trending

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.TagDetailActivity
import com.elnonix.manga.waitUntil
import com.google.android.material.chip.ChipGroup
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The trending page (built, not reached: only the legacy Explore tab hosts it), started directly in a plain activity. */
@RunWith(RobolectricTestRunner::class)
class TrendingFragmentTest {
    private val server = StandInServer.server

    private fun open(): Pair<AppCompatActivity, RecyclerView> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A generated id gives the fragment a container id that no view in the host's layout
        // already uses.
        val box = FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(box)
        // commitNow runs the transaction at once, so rv_container can be found on the next line.
        host.supportFragmentManager.beginTransaction().add(box.id, TrendingFragment()).commitNow()
        return host to host.findViewById<RecyclerView>(R.id.rv_container)!!
    }

    private fun row(list: RecyclerView, position: Int): View? {
        // measure(0, 0) passes UNSPECIFIED in both directions, and the tall layout bounds let the
        // rows be bound. The result is null if the position has no holder yet.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * A null view, a missing child or missing text all give null rather than throwing.
     */
    private fun text(view: View?, id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Each book has the same cover pattern and hotCount, so the rows differ only by id and name.
     */
    private fun book(id: String, name: String) = """{"mangaId":"$id","name":"$name","cover":"c/$id.jpg","hotCount":1500}"""

    @Test
    fun theServersBlocksShowAsRowsAndAChartRowOpensItsBook() {
        server.forget(HOME)
        // There are three blocks: two books, one book and an empty list, which must add no rows.
        server.answer(HOME, DetailTestSupport.ok("""{"nextPage":false,"timestamp":77,"list":[""" +
            """{"type":24,"name":"Top charts","list":[${book("m1", "Moon Blade")},${book("m2", "Iron Lotus")}]},""" +
            """{"type":25,"name":"Fresh picks","list":[${book("m3", "Salt Road")}]},{"type":26,"name":"Empty","list":[]}]}"""))
        val start = server.receivedAt(HOME).size
        val (host, list) = open()
        // A chart block is its title and one row per book, ranked by place; an empty block shows nothing.
        assertTrue(waitUntil { text(row(list, 4), R.id.tv_name) == "Salt Road" })
        // The adapter reports 6 items for this answer.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals("Top charts", text(row(list, 0), R.id.tv_title))
        // Iron Lotus is second in its chart list, so its rank text is "2".
        assertEquals(listOf("2", "Iron Lotus"), listOf(text(row(list, 2), R.id.tv_rank), text(row(list, 2), R.id.tv_name)))
        // The request at index start is the fragment's first load, which sends channelId 10 and
        // timestamp 0.
        val asked = JSONObject(server.receivedAt(HOME)[start].body)
        assertEquals(listOf(10L, 0L), listOf(asked.getLong("channelId"), asked.getLong("timestamp")))

        // freshClickRule comes before every tap in these tests.
        DetailTestSupport.freshClickRule()
        row(list, 2)!!.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component?.className)
        assertEquals("m2", next.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
        assertEquals(75, next.getIntExtra(DetailActivity.EXTRA_SOURCE_TYPE, 0))
    }

    @Test
    fun theTagsBlocksNextBringsOtherTagsAndATagOpensItsComics() {
        server.forget(HOME)
        server.answer(HOME, DetailTestSupport.ok("""{"nextPage":false,"timestamp":1,"list":[""" +
            """{"type":27,"name":"Tags","list":[{"id":"5","name":"Isekai"},{"id":"6","name":"Wuxia"}]}]}"""))
        val (host, list) = open()
        // The lambda finds the row again on each call because the holder at position 0 can be
        // rebound after a reload.
        val chips = { row(list, 0)?.findViewById<ChipGroup>(R.id.chip_tags) }
        assertTrue(waitUntil { chips()?.childCount == 2 })
        assertEquals("#Wuxia", (chips()!!.getChildAt(1) as TextView).text.toString())

        server.forget(HOME)
        // The second answer holds three different tags, so a chip count of 3 shows the next
        // button's reload landed.
        server.answer(HOME, DetailTestSupport.ok("""{"nextPage":false,"timestamp":2,"list":[""" +
            """{"type":27,"name":"Tags","list":[{"id":"8","name":"Mecha"},{"id":"9","name":"Noir"},{"id":"10","name":"Idol"}]}]}"""))
        val start = server.receivedAt(HOME).size
        DetailTestSupport.freshClickRule()
        row(list, 0)!!.findViewById<View>(R.id.tv_next)!!.performClick()
        assertTrue(waitUntil { chips()?.childCount == 3 })
        // The reload posts this block's type, 27, as the first entry of types.
        assertEquals(27, JSONObject(server.receivedAt(HOME)[start].body).getJSONArray("types").getInt(0))

        DetailTestSupport.freshClickRule()
        chips()!!.getChildAt(1).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(TagDetailActivity::class.java.name, next.component?.className)
        // Chip 1 is Noir, so the intent carries tag_id 9 as a Long and the name "Noir".
        assertEquals(listOf(9L, "Noir"), listOf(next.getLongExtra("tag_id", 0), next.getStringExtra("tag_name")))
        assertTrue(next.getBooleanExtra("is_trending", false))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndItsRetryLoadsThePageAgain() {
        server.forget(HOME)
        // This answer's message "Server busy" must appear in tv_error.
        server.answer(HOME, DetailTestSupport.fail(500, "Server busy"))
        val (host, list) = open()
        assertTrue(waitUntil { host.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "Server busy" })

        server.forget(HOME)
        server.answer(HOME, DetailTestSupport.ok("""{"nextPage":false,"timestamp":3,"list":[""" +
            """{"type":25,"name":"Fresh picks","list":[${book("m4", "Glass Crown")},${book("m5", "Ash Field")}]}]}"""))
        DetailTestSupport.freshClickRule()
        host.findViewById<View>(R.id.tv_refresh)!!.performClick()
        // After the retry, position 0 is the Fresh picks title, 1 is Glass Crown and 2 is Ash
        // Field.
        assertTrue(waitUntil { text(row(list, 2), R.id.tv_name) == "Ash Field" })
    }

    private companion object {
        const val HOME = "api/new/find/home"
    }
}

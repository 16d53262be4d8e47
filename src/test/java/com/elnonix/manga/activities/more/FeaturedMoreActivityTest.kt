/*
 * Starts FeaturedMoreActivity directly with source type 29, which the page treats as the single
 * list type 1. It checks that the tab strip is hidden, that the request asks for type 1, that the
 * second row shows its name, and that tapping that row starts DetailActivity with its manga id.
 * The path is forgotten and the received log emptied first, so the first request logged for the
 * path belongs to this page.
 */
package com.elnonix.manga.activities.more

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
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

/** The featured "more" list (built, not reached: only the legacy featured pages open it), started directly. */
@RunWith(RobolectricTestRunner::class)
class FeaturedMoreActivityTest {
    private val server = StandInServer.server

    private fun rows(list: RecyclerView): List<View> {
        // Measuring with unconstrained 0 specs and a 1080 by 3000 layout makes the bound rows
        // children. Rows below that height are not returned.
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aSingleListTypeShowsTheServersBooksAndARowOpensItsBook() {
        server.forget(MORE)
        server.answer(
            MORE, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":1700000000000,"list":[""" +
                """{"mangaId":"m1","name":"Moon Blade","hotCount":1200,"category":["Action"]},""" +
                """{"mangaId":"m2","name":"Iron Lotus","hotCount":5}]}}"""
        )
        server.received.clear()
        // Log source type 29 is the single-list type 1.
        val intent = Intent(RuntimeEnvironment.getApplication(), FeaturedMoreActivity::class.java)
            .putExtra("source_type", 29).putExtra("title", "New books")
        val page = Robolectric.buildActivity(FeaturedMoreActivity::class.java, intent).setup().get()
        // With a single list type the tab layout is GONE as soon as setup ends, before any answer
        // arrives.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tl_tab)!!.visibility)
        // rv_container is looked up inside the poll. The lambda yields false while the view is
        // missing or holds fewer than two rows.
        assertTrue(waitUntil { page.findViewById<RecyclerView>(R.id.rv_container)?.let { rows(it).size >= 2 } == true })
        val list = page.findViewById<RecyclerView>(R.id.rv_container)!!
        // The sent type is 1 even though the intent only carried source_type 29.
        assertEquals(1, JSONObject(server.receivedAt(MORE).first().body).getInt("type"))
        // Row index 1 is the m2 entry. Its name is checked here because that row is the one tapped
        // below.
        assertEquals("Iron Lotus", rows(list)[1].findViewById<TextView>(R.id.tv_manga_name)!!.text.toString())

        // Same as the column page: 600 ms of looper time and a fresh click rule before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        DetailTestSupport.freshClickRule()
        rows(list)[1].performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component?.className)
        assertEquals("m2", next.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
    }

    private companion object {
        const val MORE = "api/new/find/home/more"
    }
}

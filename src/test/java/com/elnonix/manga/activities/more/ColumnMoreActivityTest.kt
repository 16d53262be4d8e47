/*
 * Starts ColumnMoreActivity directly with a type, a title and a source type, answers its request
 * on the "more" path with two rows, and checks three things: the request carries the type extra,
 * each row shows its title and label, and tapping a row starts DetailActivity for that row's manga
 * id. The path is forgotten and the received log emptied before the page starts, so the first
 * request logged for the path is the page's own.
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

/** The column "more" list (built, not reached: only the legacy featured page opens it), started directly. */
@RunWith(RobolectricTestRunner::class)
class ColumnMoreActivityTest {
    private val server = StandInServer.server

    /**
     * Measures with 0 specs and lays the list out at 1080 by 3000, so that the RecyclerView binds
     * rows without a real window. Only rows that fit that height become children and are returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theColumnListsTheServersItemsAndARowOpensItsBook() {
        server.forget(MORE)
        server.answer(
            MORE, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":1700000000000,"list":[""" +
                """{"mangaId":"m1","title":"Moon Blade","subTitle":"Ch. 12","label":"HOT","type":3,"linkContent":"m1"},""" +
                """{"mangaId":"m2","title":"Iron Lotus","subTitle":"Ch. 3","label":" ","type":3,"linkContent":"m2"}]}}"""
        )
        // Emptying the log here makes receivedAt(MORE).first() below the request this page sent,
        // not one left by another test.
        server.received.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), ColumnMoreActivity::class.java)
            .putExtra("type", 7).putExtra("title", "Weekly picks").putExtra("source_type", 32)
        val page = Robolectric.buildActivity(ColumnMoreActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_container)!!
        // The rows come from an answer that arrives later, so the test polls until both are bound
        // instead of asserting right after setup.
        assertTrue(waitUntil { rows(list).size >= 2 })
        // The body must carry the type extra, 7, and not the source_type extra, 32.
        assertEquals(7, JSONObject(server.receivedAt(MORE).first().body).getInt("type"))
        assertEquals("Moon Blade", rows(list)[0].findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("HOT", rows(list)[0].findViewById<TextView>(R.id.tv_tag)!!.text.toString())
        // A blank label shows no tag.
        assertEquals(View.GONE, rows(list)[1].findViewById<View>(R.id.tv_tag)!!.visibility)

        // Lets 600 ms of main-looper time pass and resets the click rule before tapping, so the
        // tap is not rejected as following too closely on an earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        DetailTestSupport.freshClickRule()
        rows(list)[1].performClick()
        // Robolectric only records the started intent and does not launch it, so only its class
        // and extras are checked.
        val next = shadowOf(page).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component?.className)
        assertEquals("m2", next.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
    }

    private companion object {
        const val MORE = "api/new/find/home/more"
    }
}

package com.elnonix.manga.explore.channel

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import com.elnonix.manga.detail.DetailTestSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * A plate's tabbed "see all" (link type 59, "plateId#,#title"): its page lists the plate's books
 * from api/new/find/discover/more, and a book opens its link (linkContent when linkVal is blank).
 */
@RunWith(RobolectricTestRunner::class)
class ChannelTabMoreActivityTest {

    /** The next test class starts with a fresh click rule too. */
    @After
    fun freshClickRuleAfter() = DetailTestSupport.freshClickRule()

    /**
     * The host's own list must be shown before the answers are replaced, or its request could take
     * the answer meant for the tab page.
     */
    @Test
    fun linkType59ListsThePlatesBooksAndABookOpensItsLink() {
        DiscoverSamples.install()
        val host = Robolectric.buildActivity(ChannelMoreActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChannelMoreActivity::class.java)).setup().get()
        // The host's own list has loaded before the plate's answer is given.
        assertTrue(waitUntil(15_000) {
            DiscoverSamples.layout(host.window.decorView)
            DiscoverSamples.texts(host.window.decorView).contains("Guess Book")
        })
        // Earlier answers for the path are forgotten first; the two-book list is meant for the tab
        // page's request and the Guess You Like sample follows it.
        StandInServer.server.forget(MORE).answer(
            MORE, """{"code":1000,"msg":"ok","data":{"list":[
              {"picture":"","type":1,"linkVal":"t1","mainTitle":"Tab Book One"},
              {"picture":"","type":1,"linkVal":"","linkContent":"t2","mainTitle":"Tab Book Two"}],
              "nextPage":false,"timestamp":0}}"""
        ).answer(MORE, DiscoverSamples.GUESS_LIKE)
        // Type 59 with "31#,#Weekly picks" gives plateId 31 and the title "Weekly picks"; the page
        // id 7 and position "2.3" go with it.
        JumpHelper.jump(host, 59, "31#,#Weekly picks", 7, "2.3")
        ShadowLooper.idleMainLooper()
        val started = shadowOf(host.application).nextStartedActivity
        assertEquals(ChannelTabMoreActivity::class.java.name, started.component?.className)

        // Counts the more requests so far, so that first() below is the new page's own request.
        val before = StandInServer.server.receivedAt(MORE).size
        val activity = Robolectric.buildActivity(ChannelTabMoreActivity::class.java, started).setup().get()
        val root = activity.window.decorView
        assertTrue("books not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Tab Book One", "Tab Book Two"))
        })
        val sent = JSONObject(StandInServer.server.receivedAt(MORE).drop(before).first().body)
        assertEquals(31, sent.getInt("plateId"))
        assertEquals("Weekly picks", sent.getString("plateTitle"))
        // The tab page sends pageType 1 together with the plate id and title.
        assertEquals(1, sent.getInt("pageType"))

        // The second book has no linkVal: it opens the reader at its linkContent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The looper has first been moved on two seconds, so work that was posted with a delay
        // before then has run before the row is clicked.
        val list = root.findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_container)!!
        // The row is found by its text rather than by position, since the list may place rows in a
        // different order.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { DiscoverSamples.texts(it).contains("Tab Book Two") }
        row.performClick()
        // Idles on each poll because the reader may be started by posted work rather than during
        // the click.
        assertTrue("reader not opened", waitUntil(15_000) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).peekNextStartedActivity() != null
        })
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(JumpHelper.READER, reader.component?.className)
        // The book's linkVal is blank, so its linkContent "t2" becomes the reader's manga_id.
        assertEquals("t2", reader.getStringExtra("manga_id"))
        assertEquals(View.GONE, activity.binding.tabGroup.visibility)
    }

    private companion object {
        /**
         * The api path shared by the host list, the answers given and the request checks.
         */
        const val MORE = "api/new/find/discover/more"
    }
}

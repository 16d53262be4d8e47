package com.elnonix.manga.explore.novel

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.ExploreHostActivity
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The novel explore feed (NovelExploreFragment), as the Explore tab shows it on its "Novels" page
 * (the tab itself is started directly: nothing in the tree opens it).
 */
@RunWith(RobolectricTestRunner::class)
class NovelExploreFragmentTest {

    private fun openNovelPage(cursor: String): ExploreHostActivity {
        DiscoverSamples.install()
        NovelExploreSamples.install(cursor)
        val host = Robolectric.buildActivity(ExploreHostActivity::class.java).setup().get()
        host.findViewById<ViewPager2>(R.id.vp_container)!!.currentItem = 1
        return host
    }

    private fun shownText(root: View, text: String): TextView? {
        DiscoverSamples.layout(root)
        fun find(v: View): TextView? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(root)
    }

    @Test
    fun feedLoadsItsSectionsAndOpensANovel() {
        val host = openNovelPage("open")
        val root = host.window.decorView
        assertTrue("sections not shown", waitUntil(15_000) {
            shownText(root, "Moon Sonata") != null && shownText(root, "Chart Novel") != null
        })
        val first = StandInServer.server.receivedAt("api/novel/find/home").map { JSONObject(it.body) }
            .first { it.optInt("typeNum") == 4 }
        assertEquals(10L, first.getLong("channelId"))
        assertEquals("0", first.getString("timestamp"))

        shownText(root, "Moon Sonata")!!.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(NovelDetailActivity::class.java.name, started.component?.className)
        assertEquals(501L, started.getLongExtra("novelId", 0L))
        assertEquals(79, started.getIntExtra("source_type", 0))
    }

    @Test
    fun laterPagesAskTheRemainingSortTypesTwoAtATimeThenTheUpdateList() {
        val host = openNovelPage("paging")
        val root = host.window.decorView
        assertTrue("later pages not shown", waitUntil(20_000) {
            shownText(root, "Romance Tag") != null && shownText(root, "Recently updated") != null &&
                shownText(root, "Fresh Chapter") != null && StandInServer.server.receivedAt("api/novel/find/home")
                .any { JSONObject(it.body).optString("timestamp") == "paging-2" }
        })
        val sent = StandInServer.server.receivedAt("api/novel/find/home").map { JSONObject(it.body) }
        // The first page returned three sections (its empty banner too): three of the five types are
        // done, so the second page asks the next two.
        val second = sent.first { it.optString("timestamp") == "paging-1" }
        assertEquals("[4,5]", second.getJSONArray("types").toString())
        assertEquals(0, second.getInt("typeNum"))
        // One section came back, so only the last type is asked again; its empty answer still
        // counts it as done.
        val third = sent.first { it.optString("timestamp") == "paging-2" }
        assertEquals("[5]", third.getJSONArray("types").toString())
        // The update list starts from its first page, under its title row.
        assertTrue(StandInServer.server.receivedAt("api/novel/find/last/updated")
            .any { JSONObject(it.body).optLong("timestamp", -1L) == 0L })
    }
}

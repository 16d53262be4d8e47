/*
 * Drives the rankings screens reached from content links. Link type 70 opens RankingPageAct, which
 * posts to rankingv3, and type 48 opens RankingActivity, which posts to rankingv2. Each test sets
 * the reply for its path, opens the screen from a ChannelActivity through JumpHelper.jump, and
 * polls the laid-out view texts until the reply shows. Requests are read back by path and parsed
 * as JSON. Counting them before an action (a tab, a ranking kind or a retry) lets a test look only
 * at the requests that action caused.
 */
package com.elnonix.manga.explore.ranking

import android.content.Intent
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.channel.ChannelActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The rankings page, opened by a content link of type 70. */
@RunWith(RobolectricTestRunner::class)
class RankingPageActTest {

    /**
     * Installs the Discover samples and builds a ChannelActivity for page 9 as the context for the
     * jump. Idling the main looper lets the start queued by jump be recorded on the application.
     * The started intent must target RankingPageAct and is then built into that activity.
     */
    private fun openFromLink(): RankingPageAct {
        DiscoverSamples.install()
        val channel = Robolectric.buildActivity(
            ChannelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChannelActivity::class.java).putExtra("pageId", 9L)
        ).setup().get()
        JumpHelper.jump(channel, 70, "", mdl = "2.9")
        ShadowLooper.idleMainLooper()
        val started = shadowOf(channel.application).nextStartedActivity
        assertEquals(RankingPageAct::class.java.name, started.component?.className)
        return Robolectric.buildActivity(RankingPageAct::class.java, started).setup().get()
    }

    /**
     * Every body received at rankingv3 so far, oldest first, parsed as JSON; callers drop the ones
     * counted before an action.
     */
    private fun requests() = StandInServer.server.receivedAt(PATH).map { JSONObject(it.body) }

    @Test
    fun showsTheRankedBooksAndATabAsksForItsRankingAndABookOpensItsDetail() {
        StandInServer.server.forget(PATH)
        StandInServer.server.answer(PATH, BOOKS)
        // Counted before opening, so first below is the load made when the page opens: ranking 1,
        // type 1.
        val before = requests().size
        val activity = openFromLink()
        val root = activity.window.decorView
        // Each poll lays out the decor view before reading texts, so the list has attached rows.
        // "1" and "2" are the two books' rank numbers, and "Romance / School" joins Top Book's
        // categoryStr with its one tag.
        assertTrue("books not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Top Book", "Second Book", "1", "2", "Romance / School"))
        })
        val first = requests().drop(before).first()
        assertEquals(1, first.getInt("rankingId"))
        assertEquals(1, first.getInt("typeId"))

        // The third tab (Romance fantasy, category 3) asks for its bestselling ranking (kind 1).
        val asked = requests().size
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        tabs.getTabAt(2)!!.select()
        assertTrue(waitUntil(10_000) { requests().drop(asked).any { it.getInt("rankingId") == 3 && it.getInt("typeId") == 1 } })

        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_ranking)!!
        // The reply is still BOOKS after the tab change, so the first row is Top Book. Its tap
        // must start DetailActivity with manga id k1.
        assertTrue(waitUntil(10_000) { DiscoverSamples.layout(root); list.childCount > 0 })
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val detail = shadowOf(activity.application).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component?.className)
        assertEquals("k1", detail.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
    }

    @Test
    fun anotherKindOfRankingAsksForItAndTitlesItWithTheChosenCategory() {
        StandInServer.server.forget(PATH)
        StandInServer.server.answer(PATH, BOOKS)
        val activity = openFromLink()
        val root = activity.window.decorView
        val sort = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_sort)!!
        // Seven ranking kinds are expected in the sort row once it is laid out.
        assertTrue(waitUntil(15_000) { DiscoverSamples.layout(root); sort.childCount == 7 })
        // The first tab's title until another kind is chosen.
        assertEquals(activity.getString(R.string.rank_tab_00),
            activity.findViewById<android.widget.TextView>(R.id.tv_rank_title)!!.text.toString())
        val asked = requests().size
        // The second kind (code 2, New) with the first tab (All): the newest hits of all.
        sort.getChildAt(1).performClick()
        assertTrue(waitUntil(10_000) { requests().drop(asked).any { it.getInt("rankingId") == 1 && it.getInt("typeId") == 2 } })
        assertEquals(activity.getString(R.string.rank_tab_01),
            activity.findViewById<android.widget.TextView>(R.id.tv_rank_title)!!.text.toString())
    }

    @Test
    fun aFailedRankingShowsTheErrorAndItsRetryAsksAgain() {
        StandInServer.server.forget(PATH)
        // Code 1005 with a message: the page is expected to show the message text together with a
        // tv_refresh button.
        StandInServer.server.answer(PATH, """{"code":1005,"msg":"Ranking closed","data":{}}""")
        val activity = openFromLink()
        val root = activity.window.decorView
        assertTrue("error not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).contains("Ranking closed")
        })
        // The reply is switched to BOOKS only after counting, so the retry must send a new request
        // before Top Book can show.
        val asked = requests().size
        StandInServer.server.forget(PATH)
        StandInServer.server.answer(PATH, BOOKS)
        root.findViewById<android.view.View>(R.id.tv_refresh)!!.performClick()
        assertTrue("books not shown after retry", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            requests().size > asked && DiscoverSamples.texts(root).contains("Top Book")
        })
    }

    @Test
    fun linkType48OpensTheRankingsWithItsTypeChosenAndAnotherTypeAsksForItsBooks() {
        // Opened like openFromLink, but with link type 48 and value t2 against the rankingv2
        // reply.
        DiscoverSamples.install()
        StandInServer.server.forget(V2)
        StandInServer.server.answer(V2, RANKINGS)
        val channel = Robolectric.buildActivity(
            ChannelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChannelActivity::class.java).putExtra("pageId", 9L)
        ).setup().get()
        JumpHelper.jump(channel, 48, "t2", mdl = "2.9")
        ShadowLooper.idleMainLooper()
        val started = shadowOf(channel.application).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, started.component?.className)
        val before = StandInServer.server.receivedAt(V2).size
        val activity = Robolectric.buildActivity(RankingActivity::class.java, started).setup().get()
        val root = activity.window.decorView
        // "Romance , Drama" is how Hot Rank's two categories are shown, and Weekly and Monthly are
        // the two rankType names.
        assertTrue("rankings not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Hot Rank", "Romance , Drama", "Weekly", "Monthly"))
        })
        // The request at index before is the first one this activity sent. It carries the link's
        // t2 as typeId and type 6.
        val first = JSONObject(StandInServer.server.receivedAt(V2)[before].body)
        assertEquals("t2", first.getString("typeId"))
        assertEquals(6, first.getInt("type"))

        // The other ranking type asks for its own books.
        val asked = StandInServer.server.receivedAt(V2).size
        val types = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_ranking_sort)!!
        // Child 0 is Weekly, the first rankType, so its tap must send typeId t1.
        types.getChildAt(0).performClick()
        assertTrue(waitUntil(10_000) {
            StandInServer.server.receivedAt(V2).drop(asked).any { JSONObject(it.body).getString("typeId") == "t1" }
        })
    }

    companion object {
        const val V2 = "api/new/find/home/rankingv2"
        /**
         * One book and two ranking types; Monthly (t2) is the type the type 48 link names.
         */
        const val RANKINGS = """{"code":1000,"msg":"ok","data":{"list":[""" +
            """{"mangaId":"h1","name":"Hot Rank","cover":"","category":["Romance","Drama"],"bookTags":[],"specialTag":[],"hotCount":9}],""" +
            """"rankType":[{"name":"Weekly","typeId":"t1","type":6},{"name":"Monthly","typeId":"t2","type":6}],""" +
            """"nextPage":false,"timestamp":3,"pic":""}}"""
        const val PATH = "api/new/find/home/rankingv3"
        /**
         * Two books: k1 has a category and a tag, k2 a category only.
         */
        const val BOOKS = """{"code":1000,"msg":"ok","data":{"list":[""" +
            """{"mangaId":"k1","name":"Top Book","cover":"","categoryStr":"Romance","tags":["School"]},""" +
            """{"mangaId":"k2","name":"Second Book","cover":"","categoryStr":"Action"}]}}"""
    }
}

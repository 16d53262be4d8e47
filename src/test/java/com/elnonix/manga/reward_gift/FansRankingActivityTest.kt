/*
 * Tests FansRankingActivity as it opens from the real detail page under Robolectric. A scripted
 * book detail lets DetailActivity show its gift ranking, and tapping that yields the intent that
 * builds the ranking screen. The tests then check what the screen shows, what it sent to
 * api/new/rewards/fans/list and which sheet its gift button adds. Every answer lives on the
 * process-wide StandInServer.server, so fresh() forgets the three paths before each test and each
 * test scripts its own.
 */
package com.elnonix.manga.reward_gift

import android.content.Intent
import android.os.Looper
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.fail
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The top fans of a comic, opened from the detail page's gift ranking: the ranking
 * (api/new/rewards/fans/list) with the book's and the user's places, and its gift button.
 */
@RunWith(RobolectricTestRunner::class)
class FansRankingActivityTest {

    /**
     * A getter, so each use reads StandInServer.server at that moment instead of a value kept when
     * the test object was made.
     */
    private val server get() = StandInServer.server

    @Before
    fun fresh() {
        DetailTestSupport.freshClickRule()
        // Drops answers an earlier test scripted on these paths of the shared server, so the
        // answers served are the ones this test sets.
        for (path in listOf("api/new/book/detail", "api/new/rewards/fans/list", "api/new/rewards/goods/list")) server.forget(path)
    }

    /**
     * Builds an ok answer for the fans list. Each name becomes a fan with id "u-<name>" and a
     * score of ten times the name's length: "Ayla" scores 40 and "Bo" scores 20. The user part
     * (rank 3, "Me") and the book part (Moon Blade, rank 5) are fixed, and nextPage and timestamp
     * default to false and 0.
     */
    private fun fans(names: List<String>, nextPage: Boolean = false, timestamp: Long = 0) = ok(
        """{"list":[${names.joinToString(",") { """{"userId":"u-$it","cover":"","nickName":"$it","score":${it.length * 10}}""" }}],
        "nextPage":$nextPage,"timestamp":$timestamp,
        "user":{"sortIndex":3,"cover":"","nickName":"Me","score":40,"diffScore":12},
        "book":{"name":"Moon Blade","cover":"","score":900,"sortIndex":5,"diffScore":70}}"""
    )

    /** The detail page of b-fans, its gift ranking tapped: the screen it asked for. */
    private fun openFromDetail(): FansRankingActivity {
        // The rewards entry carries sortIndex 5, which the detail page must show as "No.5" before
        // its gift ranking is tapped.
        server.answer("api/new/book/detail", ok(
            """{"mangaId":"b-fans","isComics":true,"name":"Moon Blade","cover":"","state":"Ongoing",
            "author":{"id":"a1","name":"Lin Yue"},"rewards":{"sortIndex":5,"score":900,"userCount":4},"chapters":[]}"""
        ))
        val context = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // start only asks the application to launch; under Robolectric nothing runs that launch,
        // so nextStarted() takes the intent back and buildActivity turns it into a live screen.
        DetailActivity.start(context, "b-fans", "2.2.7.5", "et-1", 7, "Romance")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, nextStarted()!!).setup().get()
        // Waits up to 20 s for the detail to arrive and for its rank "No.5" to show; tapping
        // llGift earlier could reach a page without the data it passes on.
        assertTrue("no gift ranking", waitUntil(20_000) { detail.detail != null && detail.shows("No.5") })
        tap(detail.binding.llGift)
        // The tap must have started exactly one new screen: its class and mangaId extra are
        // checked, then the same intent builds the ranking, so it sees what the detail page
        // passed.
        val opened: Intent = nextStarted()!!
        assertEquals(FansRankingActivity::class.java.name, opened.component!!.className)
        assertEquals("b-fans", opened.getStringExtra("mangaId"))
        return Robolectric.buildActivity(FansRankingActivity::class.java, opened).setup().get()
    }

    // Fans ranking (opened from the detail page).
    @Test
    fun theDetailPagesGiftRankingOpensTheTopFansOfTheComic() {
        // Three fans for the ranking; the goods list is scripted too because the gift sheet opened
        // later in this test asks for it.
        server.answer("api/new/rewards/fans/list", fans(listOf("Ayla", "Bo", "Cyd")))
            .answer("api/new/rewards/goods/list", ok("""{"list":[{"id":21,"cover":"","type":2,"score":1.0}]}"""))
        val screen = openFromDetail()

        // "Moon Blade" and "Me" come from the book and user parts of the fans() answer, not from
        // the list.
        assertTrue(waitUntil { screen.shows("Ayla", "Bo", "Cyd", "Moon Blade", "Me") })
        // tvRank shows the book's sortIndex 5, not the user's 3.
        assertEquals("5", screen.binding.tvRank.text.toString())
        // The last body logged on the fans path is this screen's request: mangaId from the intent,
        // and timestamp 0 because it asks for a first page.
        val asked = JSONObject(server.receivedAt("api/new/rewards/fans/list").last().body)
        assertEquals("b-fans", asked.getString("mangaId"))
        assertEquals(0, asked.getInt("timestamp"))

        // The gift button opens the gift sheet for the comic, as the ranking's source (2).
        tap(screen.binding.ivGift)
        // The sheet is looked up by its tag on every round of the wait, since it is added some
        // time after the tap.
        var sheet: RewardGiftFragment? = null
        assertTrue(waitUntil {
            sheet = screen.supportFragmentManager.findFragmentByTag("reward_gift") as RewardGiftFragment?
            sheet != null
        })
        assertEquals("b-fans", sheet!!.mangaId)
        assertEquals(2, sheet!!.sourceType)
    }

    /** A failed first page shows the error view from the screen's error stub (it had no layout: a crash). */
    @Test
    fun aFailedRankingShowsTheErrorView() {
        // The first page fails with code 1203 and a message; the goods list is answered empty so
        // the sheet's request has an answer too.
        server.answer("api/new/rewards/fans/list", fail(1203, "Ranking is resting"))
            .answer("api/new/rewards/goods/list", ok("""{"list":[]}"""))
        val screen = openFromDetail()

        // A non-null emptyView means the error stub was inflated, and the screen must also show
        // the server's message.
        assertTrue(waitUntil { screen.emptyView != null && screen.shows("Ranking is resting") })
    }
}

/*
 * Opens FansRankingActivity through its start helper and builds the intent that helper fired. It
 * then checks that tapping the book block opens RankingActivity, whose first ranking request asks
 * for type 6. The fans reply has an empty list but a book named Moon Blade, and the ranking reply
 * has one book, Gifted Book. Each screen counts as loaded once its name shows.
 */
package com.elnonix.manga.explore.ranking

import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.reward_gift.FansRankingActivity
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The comics ranked by gifts, opened from the book block of a comic's fans ranking. */
@RunWith(RobolectricTestRunner::class)
class GiftRankingTest {

    // Gift ranking of comics.
    @Test
    fun theFansRankingsBookBlockOpensTheMonthlyGiftRanking() {
        // Reset first, so the taps below are not held back by a click time left from an earlier
        // test's clock.
        DetailTestSupport.freshClickRule()
        val server = StandInServer.server
        server.forget("api/new/rewards/fans/list")
        server.answer("api/new/rewards/fans/list", ok(
            """{"list":[],"nextPage":false,"timestamp":0,"book":{"name":"Moon Blade","cover":"","score":900,"sortIndex":5,"diffScore":70}}"""
        ))
        server.forget(RankingPageActTest.V2)
        server.answer(RankingPageActTest.V2, ok(
            """{"list":[{"mangaId":"g1","name":"Gifted Book","cover":"","category":["Drama"],"bookTags":[],"specialTag":[]}],"rankType":[],"nextPage":false,"timestamp":3,"pic":""}"""
        ))
        // start is given the application as context. nextStarted() then returns the intent it
        // fired, which Robolectric builds into the activity.
        FansRankingActivity.start(RuntimeEnvironment.getApplication(), "b-fans")
        val fans = Robolectric.buildActivity(FansRankingActivity::class.java, nextStarted()!!).setup().get()
        assertTrue(waitUntil { fans.shows("Moon Blade") })

        // Counted before the tap, so drop(before) below reads only the request made by the opened
        // ranking, not earlier ones on the same path.
        val before = server.receivedAt(RankingPageActTest.V2).size
        tap(fans.binding.clFansContent)
        val opened = nextStarted()!!
        assertEquals(RankingActivity::class.java.name, opened.component!!.className)
        val ranking = Robolectric.buildActivity(RankingActivity::class.java, opened).setup().get()
        assertTrue(waitUntil { ranking.shows("Gifted Book") })
        val asked = JSONObject(server.receivedAt(RankingPageActTest.V2).drop(before).first().body)
        // The gift ranking is asked for as type 6.
        assertEquals(6, asked.getInt("type"))
    }
}

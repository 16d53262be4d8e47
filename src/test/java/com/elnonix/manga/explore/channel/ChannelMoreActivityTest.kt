/*
 * Robolectric tests of ChannelMoreActivity, the plate "see all" page, and of the two ways it is
 * started. JumpHelper.jump is given a more link of type 42 or 46, and FeaturedFragment.onMoreClick
 * is given a plate. Each test reads the intent that was started, and one builds an activity from
 * that intent to check its first request to api/new/find/discover/more. A ChannelMoreActivity
 * built with plateId 1 serves only as the context for the jumps.
 */
package com.elnonix.manga.explore.channel

import android.content.Intent
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverHostActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.featured.FeaturedFragment
import com.elnonix.manga.explore.featured.ModelLink
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.util.JumpHelper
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
import org.robolectric.shadows.ShadowLooper

/**
 * "See all" of a plate, as a plate's more link (content type 42 or 46, "plateId#,#title") opens
 * it: the plate's books from api/new/find/discover/more (answered with the Discover samples).
 */
@RunWith(RobolectricTestRunner::class)
class ChannelMoreActivityTest {

    @Before
    fun setUp() {
        DiscoverSamples.install()
    }

    /**
     * Runs the activity through setup(), so it is created, started and resumed before it is
     * returned.
     */
    private fun open(intent: Intent): ChannelMoreActivity =
        Robolectric.buildActivity(ChannelMoreActivity::class.java, intent).setup().get()

    @Test
    fun moreLinkOpensThePlatesBooks() {
        // The link as a plate's more button gives it, from a channel page.
        val host = open(Intent(RuntimeEnvironment.getApplication(), ChannelMoreActivity::class.java).putExtra("plateId", 1))
        // The value is split on "#,#" first, so "12#,#Hot, new" gives plateId 12 and the title
        // "Hot, new" with its comma kept; the page id, position and secondary template travel with
        // the call.
        JumpHelper.jump(host, 42, "12#,#Hot, new", 7, "2.3", parentPageId = 9, secondaryTemplate = 1)
        // Runs the work posted to the main looper so that the start is recorded before it is read.
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the intent it returns, so each read here sees a new start.
        val started = shadowOf(host.application).nextStartedActivity
        assertEquals(ChannelMoreActivity::class.java.name, started.component?.className)
        assertEquals(12, started.getIntExtra("plateId", 0))
        assertEquals("Hot, new", started.getStringExtra("title"))

        // Counts the earlier requests so that the match below only looks at those made by the new
        // page.
        val before = StandInServer.server.receivedAt("api/new/find/discover/more").size
        val activity = open(started)
        val root = activity.window.decorView
        assertTrue("books not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).contains("Guess Book")
        })
        // Matches on both plateId and title because the samples may lead to other more requests
        // being sent as well.
        val first = StandInServer.server.receivedAt("api/new/find/discover/more").drop(before)
            .map { JSONObject(it.body) }.first { it.getInt("plateId") == 12 && it.optString("plateTitle") == "Hot, new" }
        assertEquals(2, first.getInt("dataType"))
        // A first page is asked for with timestamp 0.
        assertEquals(0L, first.getLong("timestamp"))
        assertEquals("Hot, new", first.getString("plateTitle"))

    }

    @Test
    fun guessYouLikeMoreOfTheDiscoverFeedOpensItsSeeAllPage() {
        val host = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        var featured: FeaturedFragment? = null
        assertTrue(waitUntil(15_000) {
            featured = host.discover.childFragmentManager.fragments.filterIsInstance<FeaturedFragment>().firstOrNull()
            featured?.view != null
        })
        // The link value "12,," is not used to build the start: plateId, title and
        // secondaryPageTemplate come from the plate's own fields.
        val plate = ModelTemplate(plateId = 12, plateTitle = mutableListOf("Because you read"), serverDataType = 3,
            secondaryPageTemplate = 2, moreLink = ModelLink(42, "12,,"))
        featured!!.onMoreClick(plate, "2.12", 0)

        // No looper idle comes before this read, so the start has to happen within onMoreClick
        // itself.
        val started = shadowOf(host.application).nextStartedActivity
        assertEquals(ChannelMoreActivity::class.java.name, started.component?.className)
        assertEquals(12, started.getIntExtra("plateId", 0))
        assertEquals("Because you read", started.getStringExtra("title"))
        assertEquals(2, started.getIntExtra("secondaryPageTemplate", 0))
        // This path leaves the plate's link as it was.
        assertEquals("12,,", plate.moreLink!!.linkVal)
    }

    @Test
    fun listLinksSplitOnHashCommaElseOnCommaAndABadPlateIdIsZero() {
        val host = open(Intent(RuntimeEnvironment.getApplication(), ChannelMoreActivity::class.java).putExtra("plateId", 1))
        val app = shadowOf(host.application)
        // With no "#,#" the value is split on commas; "abc" is not a number, so plateId is 0 and
        // the title is "Top".
        JumpHelper.jump(host, 46, "abc,Top")
        ShadowLooper.idleMainLooper()
        app.nextStartedActivity.let {
            // The default of -1 tells a plateId that was put as 0 apart from a missing extra.
            assertEquals(0, it.getIntExtra("plateId", -1))
            assertEquals("Top", it.getStringExtra("title"))
        }
        // Trailing empty fields are dropped; "#,#" keeps the comma in the title.
        JumpHelper.jump(host, 42, "5#,#A,B#,#")
        ShadowLooper.idleMainLooper()
        app.nextStartedActivity.let {
            assertEquals(5, it.getIntExtra("plateId", -1))
            assertEquals("A,B", it.getStringExtra("title"))
        }
    }
}

package com.elnonix.manga.explore.channel

import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverHostActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A channel tab of the Discover tab: the server's page tab "Romance" (page 7) pages a
 * ChannelFragment, which loads its own page of plates.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelFragmentTest {

    @Before
    fun setUp() {
        DiscoverSamples.install()
    }

    @Test
    fun channelTabShowsItsPagePlates() {
        val before = StandInServer.server.receivedAt("api/new/find/discover/plate").size
        val activity = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        val discover = activity.discover
        assertTrue(waitUntil(15_000) { discover.tabs.size == 2 })
        discover.binding!!.vpContainer.setCurrentItem(1, false)

        var channel: ChannelFragment? = null
        assertTrue("channel page not shown", waitUntil(15_000) {
            channel = discover.childFragmentManager.fragments.filterIsInstance<ChannelFragment>().firstOrNull()
            val view = channel?.view ?: return@waitUntil false
            DiscoverSamples.layout(view)
            DiscoverSamples.texts(view).containsAll(listOf("Spring Banner", "Moon Blade"))
        })
        assertEquals(7L, channel!!.pageId)
        assertEquals("comic", channel!!.tabChannel)

        // The channel asks for page 7 as a channel page (type 1), then its first five plates.
        val init = StandInServer.server.receivedAt("api/new/find/discover/init")
            .map { JSONObject(it.body) }.last { it.getInt("pageType") == 1 }
        assertEquals(7, init.getInt("pageId"))
        val plate = StandInServer.server.receivedAt("api/new/find/discover/plate").drop(before)
            .map { JSONObject(it.body) }.first { it.optInt("pageType") == 1 }
        val ids = plate.getJSONArray("plateIdList")
        assertEquals(listOf(101, 102, 13, 16, 10), (0 until ids.length()).map { ids.getInt(it) })
    }
}

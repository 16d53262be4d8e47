package com.elnonix.manga.explore.channel

import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.featured.ModelLink
import com.elnonix.manga.explore.featured.ModelTemplate
import unnamed.BaseListModel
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
        // The server keeps every request it has received, including those from earlier tests, so
        // this count lets drop(before) below look only at requests made after this point.
        val before = StandInServer.server.receivedAt("api/new/find/discover/plate").size
        val activity = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        val discover = activity.discover
        // Index 1 exists only once the second tab is there, so switching pages any earlier would
        // have nothing to show.
        assertTrue(waitUntil(15_000) { discover.tabs.size == 2 })
        // Passing false switches without a smooth scroll, so the page is set at once rather than
        // through an animation.
        discover.binding!!.vpContainer.setCurrentItem(1, false)

        var channel: ChannelFragment? = null
        // The fragment lookup is repeated inside the wait because the pager may add the
        // ChannelFragment some time after the switch; layout runs before texts so that rows bound
        // since the last pass can be read.
        assertTrue("channel page not shown", waitUntil(15_000) {
            channel = discover.childFragmentManager.fragments.filterIsInstance<ChannelFragment>().firstOrNull()
            val view = channel?.view ?: return@waitUntil false
            DiscoverSamples.layout(view)
            DiscoverSamples.texts(view).containsAll(listOf("Spring Banner", "Moon Blade"))
        })
        // pageId is compared as a Long, so the expected value is 7L, not 7.
        assertEquals(7L, channel!!.pageId)
        assertEquals("comic", channel!!.tabChannel)

        // The channel asks for page 7 as a channel page (type 1), then its first five plates.
        val init = StandInServer.server.receivedAt("api/new/find/discover/init")
            .map { JSONObject(it.body) }.last { it.getInt("pageType") == 1 }
        // last picks the newest init with pageType 1, so a channel init made after an earlier one
        // in the run decides this check.
        assertEquals(7, init.getInt("pageId"))
        // optInt returns 0 where pageType is missing, so plate requests without the field are
        // skipped rather than failing the parse.
        val plate = StandInServer.server.receivedAt("api/new/find/discover/plate").drop(before)
            .map { JSONObject(it.body) }.first { it.optInt("pageType") == 1 }
        val ids = plate.getJSONArray("plateIdList")
        // The five ids must be sent in exactly this order.
        assertEquals(listOf(101, 102, 13, 16, 10), (0 until ids.length()).map { ids.getInt(it) })
    }

    /**
     * Repeats the first test's steps up to the point where a ChannelFragment has a view, without
     * waiting for its rows, and returns it non-null or fails the assertion.
     */
    private fun openChannel(): ChannelFragment {
        val activity = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        val discover = activity.discover
        assertTrue(waitUntil(15_000) { discover.tabs.size == 2 })
        discover.binding!!.vpContainer.setCurrentItem(1, false)
        var channel: ChannelFragment? = null
        assertTrue(waitUntil(15_000) {
            channel = discover.childFragmentManager.fragments.filterIsInstance<ChannelFragment>().firstOrNull()
            channel?.view != null
        })
        return channel!!
    }

    @Test
    fun moreOfAPlateGivesListLinksThePlateAndTitleAndTabbedListsTheTab() {
        val channel = openChannel()
        // With no tabs, the link becomes plateId, "#,#", first title: 5 and "Hot" give "5#,#Hot".
        val list = ModelTemplate(plateId = 5, plateTitle = mutableListOf("Hot"), moreLink = ModelLink(42, "x"))
        channel.onMoreClick(list, "2.1", 0)
        assertEquals("5#,#Hot", list.moreLink!!.linkVal)

        val tabbed = ModelTemplate(plateId = 7, plateTitle = mutableListOf("Hot"), tabList = mutableListOf("All", "New"),
            moreLink = ModelLink(59, "x"))
        // Tab index 1 appends tabList[1], so 7, "Hot" and "New" give "7#,#Hot#,#New".
        channel.onMoreClick(tabbed, "2.1", 1)
        assertEquals("7#,#Hot#,#New", tabbed.moreLink!!.linkVal)
        // A tab beyond the list leaves the link as it was.
        val outside = ModelTemplate(plateId = 7, tabList = mutableListOf("All"), moreLink = ModelLink(59, "x"))
        channel.onMoreClick(outside, "2.1", 3)
        assertEquals("x", outside.moreLink!!.linkVal)
        // Plates of page template 10003 have no more page.
        val none = ModelTemplate(plateId = 9, discoveryPageTemplate = 10003, moreLink = ModelLink(42, "x"))
        channel.onMoreClick(none, "2.1", 0)
        assertEquals("x", none.moreLink!!.linkVal)
    }

    @Test
    fun aFailedFirstLoadWithNothingShownShowsTheErrorAndRetryHidesIt() {
        val channel = openChannel()
        // Waits until the adapter holds rows, so the failed refresh below happens with something
        // on screen.
        assertTrue(waitUntil(15_000) { (channel.adapter?.getDataCount() ?: 0) > 0 })
        // With rows shown, a failed refresh keeps them and shows no error.
        channel.onListState(BaseListModel(true, 0, code = 1001, errorMsg = "busy"))
        // A null emptyState means the failure did not create the error view.
        assertEquals(null, channel.emptyState)

        // Emptying the adapter makes the same failure count as a first load with nothing shown.
        channel.adapter!!.setData(emptyList())
        channel.onListState(BaseListModel(true, 0, code = 1001, errorMsg = "busy"))
        val error = channel.emptyState!!
        assertEquals(View.VISIBLE, error.root.visibility)
        // The error text is the errorMsg of the failed BaseListModel.
        assertEquals("busy", error.tvError.text.toString())

        // A click on the refresh view must hide the error root at once, with no wait.
        error.tvRefresh.performClick()
        assertEquals(View.GONE, error.root.visibility)
    }
}

/*
 * Drives NovelAct directly against the DiscoverSamples answers. It checks the activity's tab row,
 * the init request it sends for its page, how its pager adapter reacts to repeated tab lists, and
 * where a plate's "more" link leads. Each test installs the samples first and sets
 * AppConstants.NOVEL_CHANNEL_ID before building the activity where the page id matters. Results
 * arrive asynchronously, so the assertions sit inside waitUntil polls.
 */
package com.elnonix.manga.explore.novel

import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.ModelLink
import com.elnonix.manga.explore.featured.ModelPageTab
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.util.JumpHelper
import org.robolectric.Shadows.shadowOf
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The novel channel (NovelAct): no screen in the tree opens it, so it is started directly. */
@RunWith(RobolectricTestRunner::class)
class NovelActTest {

    /**
     * Reads the title of each tab in the activity's tab layout, in order. A tab with null text
     * yields the string "null".
     */
    private fun tabTexts(act: NovelAct) =
        (0 until act.binding.tabLayout.tabCount).map { act.binding.tabLayout.getTabAt(it)?.text.toString() }

    @Test
    fun novelChannelShowsItsPageAndThePageTabsAfterTheFixedFirstTab() {
        DiscoverSamples.install()
        AppConstants.NOVEL_CHANNEL_ID = 31L
        val act = Robolectric.buildActivity(NovelAct::class.java).setup().get()
        val root = act.window.decorView
        assertTrue("page or tabs not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            // The fixed first tab comes first, then the page's own tab from the sample answer.
            tabTexts(act) == listOf("Frequently read", "Romance") &&
                DiscoverSamples.texts(root).containsAll(listOf("Spring Banner", "Hot picks"))
        })
        // The server log is shared between tests, so this takes the last init request for page 31
        // and checks that it asked for page tabs.
        val init = StandInServer.server.receivedAt("api/new/find/discover/init")
            .map { JSONObject(it.body) }.last { it.optLong("pageId") == 31L }
        assertTrue(init.getBoolean("isPageTabs"))
    }

    @Test
    fun anUnchangedTabListKeepsThePagesAndAChangedOneReplacesThemAfterTheFirst() {
        DiscoverSamples.install()
        val act = Robolectric.buildActivity(NovelAct::class.java).setup().get()
        val adapter = act.adapter!!
        // The page's own tabs (one channel) arrive first.
        assertTrue(waitUntil(15_000) { adapter.tabs.map { it.pageId } == listOf(0L, 7L) })
        // The page's tabs were 0 and 7. Adding channels 7 and 8 gives three tabs: the fixed first
        // tab plus 7 and 8.
        act.addItems(listOf(ModelPageTab(7, "Romance"), ModelPageTab(8, "Fantasy")))
        assertTrue(waitUntil { adapter.tabs.size == 3 })
        val first = adapter.tabs[0]
        // The same channels again: the list stays as it is (the fixed first tab is not rebuilt).
        act.addItems(listOf(ModelPageTab(7, "Romance"), ModelPageTab(8, "Fantasy")))
        // A poll that never succeeds serves as a 500 ms pause, so any asynchronous rebuild would
        // have happened before the identity check. Its false result is ignored.
        waitUntil(500) { false }
        // Reference equality is used because a rebuilt list would hold a new first-tab object even
        // with equal contents.
        assertTrue(first === adapter.tabs[0])
        // A different list replaces everything after the fixed first tab, so 0, 7, 8 becomes 0, 9.
        act.addItems(listOf(ModelPageTab(9, "Drama")))
        assertTrue(waitUntil { adapter.tabs.size == 2 })
        assertEquals(listOf(0L, 9L), adapter.tabs.map { it.pageId })
        // containsItem asks the pager adapter about item ids, so the adapter no longer keeps page
        // 7.
        assertTrue(adapter.containsItem(0L) && adapter.containsItem(9L) && !adapter.containsItem(7L))
    }

    @Test
    fun aPlateMoreLinkGetsThePlateAndTitleAndTheTabbedOneTheChosenTab() {
        DiscoverSamples.install()
        AppConstants.NOVEL_CHANNEL_ID = 31L
        val act = Robolectric.buildActivity(NovelAct::class.java).setup().get()
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so f0 is the
        // fixed first tab with page id 0.
        assertTrue(waitUntil { act.supportFragmentManager.findFragmentByTag("f0") is ExploreNovelTabFragment })
        val page = act.supportFragmentManager.findFragmentByTag("f0") as ExploreNovelTabFragment
        // A plate's "more" as the page's list hands it on: the listener the page gave its adapter.
        assertTrue(waitUntil { page.adapter != null && page.isResumed })
        // The listener field is private, so reflection reads the exact object the page handed to
        // its adapter.
        val list = FeaturedAdapter::class.java.getDeclaredField("listener")
            .apply { isAccessible = true }.get(page.adapter) as FeaturedAdapter.Listener
        val app = shadowOf(act.application)
        // Plate 7 titled Hot with a type 46 link. The started screen should get the plate id, the
        // first title, channel 31 set above and the tab channel "novel".
        list.onItemClick(ModelTemplate(7, mutableListOf("Hot"), moreLink = ModelLink(46)), "2.31.1", 0)
        assertTrue(waitUntil { app.peekNextStartedActivity() != null })
        val more = app.nextStartedActivity
        assertEquals(JumpHelper.CHANNEL_MORE, more.component?.className)
        assertEquals(7, more.getIntExtra("plateId", 0))
        assertEquals("Hot", more.getStringExtra("title"))
        assertEquals(31L, more.getLongExtra("parentPageId", 0))
        assertEquals("novel", more.getStringExtra("tabChannel"))
        // Type 59 carries the chosen tab; outside the plate's tabs the link stays as it was.
        val tabbed = ModelTemplate(8, mutableListOf("New"), moreLink = ModelLink(59, "x"), tabList = mutableListOf("A", "B"))
        list.onItemClick(tabbed, "2.31.2", 1)
        // Worked example: plate 8, first title New, and tab index 1 of [A, B] give "8#,#New#,#B".
        assertEquals("8#,#New#,#B", tabbed.moreLink?.linkVal)
        val outside = ModelTemplate(9, moreLink = ModelLink(59, "x"), tabList = mutableListOf("A"))
        // Index 4 lies past the single tab, so linkVal keeps "x".
        list.onItemClick(outside, "2.31.3", 4)
        assertEquals("x", outside.moreLink?.linkVal)
    }
}

package com.elnonix.manga.explore.novel

import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.featured.ModelPageTab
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
            tabTexts(act) == listOf("Frequently read", "Romance") &&
                DiscoverSamples.texts(root).containsAll(listOf("Spring Banner", "Hot picks"))
        })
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
        act.addItems(listOf(ModelPageTab(7, "Romance"), ModelPageTab(8, "Fantasy")))
        assertTrue(waitUntil { adapter.tabs.size == 3 })
        val first = adapter.tabs[0]
        // The same channels again: the list stays as it is (the fixed first tab is not rebuilt).
        act.addItems(listOf(ModelPageTab(7, "Romance"), ModelPageTab(8, "Fantasy")))
        waitUntil(500) { false }
        assertTrue(first === adapter.tabs[0])
        act.addItems(listOf(ModelPageTab(9, "Drama")))
        assertTrue(waitUntil { adapter.tabs.size == 2 })
        assertEquals(listOf(0L, 9L), adapter.tabs.map { it.pageId })
        assertTrue(adapter.containsItem(0L) && adapter.containsItem(9L) && !adapter.containsItem(7L))
    }
}
